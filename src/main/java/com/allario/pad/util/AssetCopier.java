/*
 * Copies bundled assets named in the asset list into an xpc/asset folder under the external cache
 * directory, skipping any whose copy already exists. copyMissingAssets sets targetDir, reads the
 * list and gathers the absent entries. Only then does it copy each one through copyAsset, so
 * copyAsset relies on targetDir having been set by that call first.
 */
package com.allario.pad.util;

import android.content.Context;
import android.content.res.AssetManager;

import app.util2.FileUtils;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.List;

public class AssetCopier {
	private static final String ASSET_LIST = "assets.lst";
	private final Context context;
	private final AssetManager assets;
	/**
	 * Set on each copyMissingAssets call and null until the first one.
	 */
	private File targetDir;

	public AssetCopier(Context context) {
		this.context = context;
		this.assets = context.getAssets();
	}

	protected File copyAsset(String assetPath) throws IOException {
		File assetFile = new File(assetPath);
		int i = 0;
		// Sleeps one second at a time, at most four times, while a file exists at assetPath
		// resolved against the working directory; the copy goes ahead either way.
		while(assetFile.exists() && i < 4){
			try {
				System.out.println("Asset copy文件：不存在准备休眠！");
				Thread.sleep(1000); /*毫秒*/
			} catch (InterruptedException e) {
				e.printStackTrace();
			}
			i++;
		}

		String assetRealPath= assetFile.getPath();
		InputStream is = assets.open(assetRealPath);
		File output;
		try {
		System.out.println("Asset copy文件："+assetRealPath+"开始！");
		output = new File(targetDir, "xpc/asset/"+assetPath);
		output.getParentFile().mkdirs();
		OutputStream os = new FileOutputStream(output);
		try {
		byte[] buffer = new byte[1024];
		int n;
		while ((n = is.read(buffer)) != -1) {
			// A zero-length read falls back to one single-byte read so the loop still advances; a
			// -1 from that read ends the copy.
			if (n != 0) {
				os.write(buffer, 0, n);
				continue;
			}
			n = is.read();
			if (n < 0) break;
			os.write(n);
		}
		} finally {
			os.close();
		}
		} finally {
			is.close();
		}
		return output;
	}

	public boolean copyMissingAssets() throws IOException {
		List<String> missing = new ArrayList<String>();
		targetDir = new File(FileUtils.getExternalCacheSubDirPath (""));
		// Without external storage the path is empty, and the copies would land in the file
		// system's root.
		if (targetDir.getPath().isEmpty()) {
			return false;
		}

		for (String a : readAssetList()) {
			File f_temp = new File(targetDir, "xpc/asset/"+a);
			boolean bb = f_temp.exists();
			if (!bb) {
				missing.add(a);
			}
		}
		// Copying starts only after the whole list has been checked; an IOException stops it part
		// way and leaves the earlier copies in place.
		for (String a : missing) {
			copyAsset(a);
		}
		return true;
	}

	protected List<String> readAssetList() throws IOException {
		// 获取文件路径 实例化文件输入对象
		List<String> list = new ArrayList<String>();

		final File temp = new File( ASSET_LIST);
		// 构建文件路径 和 实例化输入文件对象

		InputStream is = assets.open(temp.getPath());
		BufferedReader br = new BufferedReader(new InputStreamReader(is));

		try {
			// Each line becomes one asset path, blank lines included, decoded with the platform
			// default charset.
			for (String line; (line = br.readLine()) != null; list.add(line));
		} finally {
			br.close();
		}
		return list;
	}
}
