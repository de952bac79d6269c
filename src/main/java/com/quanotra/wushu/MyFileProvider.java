/*
 * Empty FileProvider subclass; it inherits all of its behaviour.
 */
package com.quanotra.wushu;

import androidx.core.content.FileProvider;

public class MyFileProvider extends FileProvider {
}
