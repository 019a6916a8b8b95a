/*
 * Empty FileProvider subclass, giving this module its own provider class with unchanged behavior.
 */
package com.cyvozo.pellemex.mini;

import androidx.core.content.FileProvider;

public class MiniFileProvider extends FileProvider {
}
