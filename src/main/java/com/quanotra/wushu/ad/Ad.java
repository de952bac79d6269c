/*
 * Defines the shared shape of an ad: load first stores the options in the protected field, then
 * passes them to the subclass's onLoad. Subclasses can therefore read loadOptions from later
 * callbacks, and they report back through the public listener and the adView field.
 */
package com.quanotra.wushu.ad;

import android.view.View;
import android.view.ViewGroup;

public abstract class Ad {

    public static class LoadOptions {
        public ViewGroup viewGroup;
        public String adId;
        public String type;
        public Integer width;
        public Integer height;
    }

    protected LoadOptions loadOptions;

    public AdListener listener;

    public interface AdListener {
        void onShow(double width, double height);

        void onClick();

        void onClose();
    }

    public void load(LoadOptions loadOptions) {
        this.loadOptions = loadOptions;
        this.onLoad(loadOptions);
    }

    protected abstract void onLoad(LoadOptions loadOptions);

    public abstract void release();

    public View adView;

}
