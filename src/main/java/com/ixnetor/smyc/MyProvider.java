package com.ixnetor.smyc;

import androidx.core.content.FileProvider;

/**
 * Gives content URIs for the app's files (authority "com.ixnetor.smyc.fileprovider"), such as the
 * downloaded update that the installer opens. Its paths are in res/xml/provider_paths.xml.
 */
public class MyProvider extends FileProvider {
}
