// Replacement for Aliyun's VOD upload client (its SDK isn't served; the cloud service can't be reached).
// start() uploads the added files on a thread of its own, copying each in parts into a local folder that
// stands for the VOD store, at <files dir>/vod-store/<Bucket>/<FileName> of the upload address. The auth
// and the address are base64 JSON, as the service hands them out; an auth whose Expiration has passed
// pauses the upload until resumeWithAuth gives a new one. The cover URL is the stored copy's.
package com.alibaba.sdk.android.vod.upload;

import android.content.Context;
import android.net.Uri;
import android.util.Base64;

import com.alibaba.sdk.android.vod.upload.model.UploadFileInfo;
import com.alibaba.sdk.android.vod.upload.model.VodInfo;

import org.json.JSONObject;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.time.Instant;
import java.util.ArrayList;
import java.util.List;

public class VODUploadClientImpl implements VODUploadClient {
    static final int PART_SIZE = 100 * 1024;
    private final File store;
    private final List<UploadFileInfo> files = new ArrayList<>();
    private VODUploadCallback callback;
    private String uploadAuth;
    private String uploadAddress;
    private volatile boolean cleared;

    public VODUploadClientImpl(Context context) {
        store = new File(context.getFilesDir(), "vod-store");
    }

    @Override
    public void init(VODUploadCallback callback) {
        this.callback = callback;
    }

    @Override
    public synchronized void addFile(String filePath, VodInfo vodInfo) {
        files.add(new UploadFileInfo(filePath, vodInfo));
    }

    @Override
    public void start() {
        new Thread(this::upload, "vod-upload").start();
    }

    @Override
    public synchronized void clearFiles() {
        cleared = true;
        files.clear();
        notifyAll();
    }

    @Override
    public synchronized void resumeWithAuth(String uploadAuth) {
        this.uploadAuth = uploadAuth;
        notifyAll();
    }

    @Override
    public synchronized void setUploadAuthAndAddress(UploadFileInfo info, String uploadAuth, String uploadAddress) {
        this.uploadAuth = uploadAuth;
        this.uploadAddress = uploadAddress;
    }

    private void upload() {
        List<UploadFileInfo> queue;
        synchronized (this) {
            queue = new ArrayList<>(files);
        }
        for (UploadFileInfo info : queue) {
            if (cleared) {
                return;
            }
            callback.onUploadStarted(info);
            File source = new File(info.getFilePath());
            if (!source.isFile()) {
                callback.onUploadFailed(info, "FileNotExist", "No such file: " + source);
                continue;
            }
            try {
                if (!awaitValidAuth()) {
                    return;
                }
                JSONObject address = decode(uploadAddress);
                File target = new File(new File(store, address.getString("Bucket")), address.getString("FileName"));
                target.getParentFile().mkdirs();
                long total = source.length();
                long uploaded = 0;
                byte[] part = new byte[PART_SIZE];
                try (InputStream in = new FileInputStream(source); OutputStream out = new FileOutputStream(target)) {
                    for (int n; (n = in.read(part)) > 0; ) {
                        if (cleared) {
                            return;
                        }
                        out.write(part, 0, n);
                        uploaded += n;
                        callback.onUploadProgress(info, uploaded, total);
                    }
                }
                info.getVodInfo().setCoverUrl(Uri.fromFile(target).toString());
                callback.onUploadSucceed(info);
            } catch (Exception e) {
                callback.onUploadFailed(info, "UploadFailed", e.toString());
            }
        }
    }

    /** Waits while the auth has expired, asking once for each expired auth; false when the files were cleared. */
    private synchronized boolean awaitValidAuth() throws Exception {
        while (!cleared && Instant.parse(decode(uploadAuth).getString("Expiration")).isBefore(Instant.now())) {
            String expired = uploadAuth;
            callback.onUploadTokenExpired();
            while (!cleared && expired.equals(uploadAuth)) {
                wait();
            }
        }
        return !cleared;
    }

    private static JSONObject decode(String value) throws Exception {
        return new JSONObject(new String(Base64.decode(value, Base64.DEFAULT), "UTF-8"));
    }
}
