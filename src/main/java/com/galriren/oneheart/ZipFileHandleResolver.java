/*
 * Resolves every asset file name to a handle inside the APK expansion zip rather than ordinary app
 * files.
 */
package com.galriren.oneheart;

import com.badlogic.gdx.assets.loaders.FileHandleResolver;
import com.badlogic.gdx.backends.android.AndroidZipFileHandle;
import com.badlogic.gdx.files.FileHandle;

public class ZipFileHandleResolver implements FileHandleResolver
{
	public FileHandle resolve (String fileName)
	{
		return new AndroidZipFileHandle(fileName);
	}
}
