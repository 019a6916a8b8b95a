/*
 * Inherits all FileProvider behaviour unchanged under its own class name.
 */
package com.norrotia.base.update.uke;

import androidx.core.content.FileProvider;

public class AppUpdateFileProvider extends FileProvider {}
