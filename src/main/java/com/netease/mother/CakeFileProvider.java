/*
 * Subclasses the support FileProvider without changes, so it behaves exactly like it.
 */
package com.netease.mother;

import android.support.v4.content.FileProvider;

public class CakeFileProvider extends FileProvider {

}
