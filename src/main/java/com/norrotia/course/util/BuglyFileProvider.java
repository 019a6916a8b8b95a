/*
 * Adds nothing to androidx FileProvider, so every behaviour is inherited unchanged.
 */
package com.norrotia.course.util;

import androidx.core.content.FileProvider;

public class BuglyFileProvider extends FileProvider {
}
