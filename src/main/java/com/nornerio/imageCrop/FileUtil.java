package com.nornerio.imageCrop;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;

public class FileUtil {
	/**
	 * 디렉토리를 생성한다.
	 * 
	 * @param dirPath 디렉토리 경로
	 * @return 생성된 디렉토리
	 */
	public static File createDirectory(String dirPath) {
		// The result of mkdirs is not checked, and the File is returned either way.
		File dir = new File(dirPath);

		if (!dir.exists()) {
			dir.mkdirs();
		}

		return dir;
	}

	/**
	 * 파일을 복사한다.
	 * 
	 * @param srcFile 원본 파일
	 * @param destFilePath 대상 파일 경로
	 * @return 복사 성공 여부
	 */
	public static boolean copyFile(File srcFile, String destFilePath) {
		if (srcFile == null) {
			return false;
		}

		try {
			// Returns false for a null or missing source and for any exception during the copy.
			// Data moves in 1024-byte chunks.
			if (srcFile.exists()) {
				FileInputStream fis = new FileInputStream(srcFile);
				try {
					FileOutputStream newfos = new FileOutputStream(destFilePath);
					try {
						int readcount = 0;

						byte[] buffer = new byte[1024];

						while ((readcount = fis.read(buffer, 0, 1024)) != -1) {
							newfos.write(buffer, 0, readcount);
						}
					} finally {
						newfos.close();
					}
				} finally {
					fis.close();
				}

				return true;
			}
		}
		catch (Exception ex) {
			MessageHelper.logError(ex.getMessage());
		}

		return false;
	}
}
