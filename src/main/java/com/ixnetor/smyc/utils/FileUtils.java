/*
 * Static file helpers for an Android app: finding storage volumes, searching a tree for an index
 * page, measuring, copying and deleting files and folders, and classifying names by extension.
 * copy runs NioCopyFile, which walks a source folder breadth first through dirQueue, copies each
 * file with nioTransCopyFile and can delete the source afterwards through deleteFile. copyFile
 * instead walks depth first through dirStack and copies with nioBufferCopy, which adds to
 * currentSize. dirStack, dirQueue, queue and the counters are static, so every call shares them;
 * only deleteFile holds the class lock while it works.
 */
package com.ixnetor.smyc.utils;

import android.content.Context;
import android.os.Environment;
import android.os.Handler;
import android.os.storage.StorageManager;

import com.ixnetor.smyc.App;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.lang.ref.WeakReference;
import java.lang.reflect.Array;
import java.lang.reflect.Method;
import java.nio.channels.FileChannel;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.LinkedList;
import java.util.List;
import java.util.Queue;
import java.util.Set;
import java.util.Stack;

public class FileUtils {
	static WeakReference<Context> mContext;
	public static String SDCardPath;
	public static boolean hasSDCard = false;
	private static Queue<File> queue = new LinkedList<>();

	static Handler mHandler;
	static String defaultStorage;

	static {
		// The context is taken once, when the class is first loaded, and getStoragePath reads it
		// through this weak reference.
		mContext = new WeakReference<>(App.get());
	}

	/**
	 * Lists the paths of existing storage volumes, got through reflection by calling the
	 * StorageManager's getVolumeList and each volume's getPath. The primary external storage goes
	 * first and a path containing "sdcard" second. Example: volumes /storage/X, then the primary
	 * path, then /mnt/sdcard1 give [primary, /mnt/sdcard1, /storage/X], since the primary goes to
	 * index 0 and the sdcard path to index min(1, 2) = 1. Volumes whose path does not exist are
	 * dropped.
	 */
	public static List<String> getStoragePath() {
		StorageManager mStorageManager = (StorageManager) mContext.get().getSystemService(Context.STORAGE_SERVICE);
		List<String> pathList = new ArrayList<>();
		try {
			Class<?> storageVolumeClazz = Class.forName("android.os.storage.StorageVolume");
			Method getVolumeList = mStorageManager.getClass().getMethod("getVolumeList");
			Method getPath = storageVolumeClazz.getMethod("getPath");
			storageVolumeClazz.getMethod("isRemovable");
			Object result = getVolumeList.invoke(mStorageManager);
			final int length = Array.getLength(result);
			final String phonePath = Environment.getExternalStorageDirectory().getAbsolutePath();
			for (int i = 0; i < length; i++) {
				Object storageVolumeElement = Array.get(result, i);
				String path = (String) getPath.invoke(storageVolumeElement);
				if(new File(path).exists()) {
					// 内置存储排在最前，SD卡排在第二位
					if(phonePath.equals(path)){
						pathList.add(0, path);
					}else if(path.toLowerCase().contains("sdcard")){
						// min keeps the index valid while the list is still empty, in which case
						// the path goes to index 0.
						pathList.add(Math.min(1, pathList.size()), path);
					}else {
						pathList.add(path);
					}
				}
			}

			// Records the first listed path containing "sdcard" in SDCardPath and sets hasSDCard.
			// If no path matches, hasSDCard ends false and SDCardPath keeps its old value, while
			// an empty list leaves both fields as they were.
			for (String path : pathList) {
				if (path.toLowerCase().contains("sdcard")) {
					hasSDCard = true;
					SDCardPath = path;
					return pathList;
				} else {
					hasSDCard = false;
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return pathList;
	}
	
	/**
	 * Breadth-first search for the first regular file named index.html, ignoring case: the direct
	 * children of file are checked first, then the queued folders in the order they were found,
	 * skipping unreadable ones. Returns that file's absolute path, or null when no folder holds
	 * one.
	 */
	private static String getPath(File file) {
		for (File f : file.listFiles()) {
			if (f.isDirectory()) {
				queue.offer(f);
			} else {
				if ("index.html".equals(f.getName().toLowerCase())) {
					return f.getAbsolutePath();
				}
			}
		}
		File dir = null;
		while (!queue.isEmpty()) {
			dir = queue.poll();
			if (!dir.canRead()) {
				continue;
			}
			for (File f : dir.listFiles()) {
				if (f.isDirectory()) {
					queue.offer(f);
				} else {
					if ("index.html".equals(f.getName().toLowerCase())) {
						return f.getAbsolutePath();
					}
				}
			}
		}
		return null;
	}
	static LoadingIndexListener indexListener;
	public static void setIndexListener(LoadingIndexListener listener) {
		indexListener = listener;
	}
	public interface LoadingIndexListener {
		void loadCompleter(String completePath);
	}


	public static void main(String[] args) {
		File src1 = new File("d:", "bb");
		File[] fil = src1.listFiles();
		for (File file : fil) {
			System.out.println(0);
		}
		File des1 = new File("e:", "b1");
		System.out.println("copy is complete");
	}
	public static void copy2(String src, String tag, Handler handler) {
		long temp = 0;
		Stack<File> directory = new Stack<File>();
		while (!directory.isEmpty()) {
			File[] files = directory.pop().listFiles();
			for (File file : files) {
				if (file.isDirectory()) {
					directory.push(file);
				}else {
					temp += file.length();
				}
			}
			
		}
	}

	/**
	 * Running byte total that nioBufferCopy raises by each chunk it writes; nothing here lowers
	 * it, so it sums across copies.
	 */
	public static long currentSize;
	private static Stack<File> dirStack;
	private final static int size = 1024 * 128 * 4;
	/**
	 * Copies src into the folder tag; the "copy" mode means NioCopyFile keeps the source.
	 */
	public static boolean copy(String src, String tag) {
		return NioCopyFile(src, tag, "copy");
	}

	/**
	 * A missing path counts as deleted. Otherwise the path is first renamed to itself followed by
	 * the current time in milliseconds, e.g. /a/b becomes /a/b plus those digits, and the renamed
	 * path is what gets deleted.
	 */
	public static boolean deleteForAndroid(String src) {
		File file = new File(src);
		if(!file.exists()){
			return true;
		}
		// 先重命名再删除
		File rename = new File(src + System.currentTimeMillis());
		boolean moveTo = file.renameTo(rename);
		return deleteFile(rename);
	}

	public static boolean delete(String src) {
		return deleteFile(new File(src));
	}

	public static void rename(String src, String tag) {
	}
	
	/**
	 * Returns a file's length, or for a folder the summed length of every regular file beneath it,
	 * walked with an explicit stack rather than recursion; folders themselves add nothing. A
	 * missing path gives 0.
	 */
	public static long getTotalSize(String path) {
		long total = 0;
		File file = new File(path);
		if (!file.exists()) {
		} else {
			if (file.isFile()) {
				return file.length();
			}
			Stack<File> directory = new Stack<File>();
			directory.push(file);
			while (!directory.isEmpty()) {
				File[] files = directory.pop().listFiles();
				// listFiles returns null for a folder that cannot be listed, so its contents are
				// left out of the total.
				if (files == null) {
					continue;
				}
				for (File file2 : files) {
					if (file2.isDirectory()) {
						directory.push(file2);
					} else {
						total += file2.length();
					}
				}
			}
			return total;
		}
		return 0;
	}

	/**
	 * Incremented by deleteFile for each file or folder it visits and not reset here; an entry
	 * seen on several passes is counted each time.
	 */
	private static long dirNum;
	private static long fileNum;

	/**
	 * Copies src, file or folder, into the existing folder tag as tag/<name of src>; false only
	 * when src is missing or tag is not an existing folder. Folders are walked depth first through
	 * the shared dirStack and each file goes through nioBufferCopy, which returns nothing, so true
	 * means the walk finished, not that every file was written.
	 */
	public static boolean copyFile(String src, String tag) {
		File sourceFile = new File(src);
		File targetFile = new File(tag);
		// 判断源文件是否存在
		if (!sourceFile.exists()) {
			return false;
		}
		// 如果目标路径不是一个文件夹
		if (!targetFile.exists() || (targetFile.exists() && !targetFile.isDirectory())) {
			return false;
		}
		// 构建目标文件
		targetFile = new File(tag + "/" + sourceFile.getName());
		if (sourceFile.isDirectory()) {// 如果源文件是一个文件夹
										// 1.先在目标文件夹下创建同名（和源文件夹名相同）的一个文件夹
			targetFile.mkdir();
			// 2.把源文件夹下的文件复制到新建的文件夹中
			File[] listFiles = sourceFile.listFiles();// 得到文件夹下的所有文件（包括文件，文件夹）
			if (listFiles != null && listFiles.length > 0) {
				if (dirStack == null) {
					dirStack = new Stack<File>();
				}
				// Each source path minus this prefix is appended to the new folder's path, so src
				// must match the start of its children's absolute paths. Example: src /a/photos (9
				// characters) and tag /b map /a/photos/x/y.jpg to /b/photos + /x/y.jpg.
				int substring = src.length();
				String absolutePath = targetFile.getAbsolutePath();
				dirStack.push(sourceFile);
				while (!dirStack.isEmpty()) {
					listFiles = dirStack.pop().listFiles();
					for (File curSrc : listFiles) {
						targetFile = new File(absolutePath + "/" + curSrc.getAbsolutePath().substring(substring));
						if (curSrc.isDirectory()) {
							targetFile.mkdir();
							// Empty folders are created but not pushed, since they have nothing to
							// copy.
							if (curSrc.list().length > 0) {
								dirStack.push(curSrc);
							}
						} else {
							nioBufferCopy(curSrc, targetFile);
						}
					}
				}
			}
		} else {// 如果源文件是一个文件
			nioBufferCopy(sourceFile, targetFile);
		}
		return true;
	}

	/**
	 * Deletes a file, or a folder with everything in it, and reports whether the path is gone
	 * afterwards. The whole body holds the class lock, which also covers the shared dirStack and
	 * the counters while it runs.
	 */
	private static boolean deleteFile(File file) {
		synchronized (FileUtils.class) {
			if (!file.isDirectory()) {
				fileNum++;
				return file.delete();
			} else {
				dirNum++;
				if (file.listFiles().length > 0) {
					if(dirStack == null){
						dirStack = new Stack<File>();
					}
					dirStack.push(file);
					Set<File> failed = new HashSet<File>();
					while (!dirStack.isEmpty()) {
						// Each pass deletes the files and empty subdirectories of the top
						// directory and pushes the non-empty ones. The top directory stays until a
						// pass pushes nothing; it is then deleted, or skipped from then on if that
						// fails, so children always go before parents.
						int depth = dirStack.size();
						for (File curFile : dirStack.peek().listFiles()) {
							if (curFile.isDirectory()) {
								dirNum++;
								if (curFile.list().length > 0) {
									// A folder that already failed to delete is not pushed again,
									// so the loop ends even when something cannot be removed.
									if (!failed.contains(curFile)) {
										dirStack.push(curFile);
									}
								} else {
									curFile.delete();
								}

							} else {
								fileNum++;
								curFile.delete();
							}
						}
						// 栈顶文件夹已清空时删除它
						if (dirStack.size() == depth) {
							File top = dirStack.pop();
							// Recording the failure lets the parent's next pass skip this folder;
							// the parent then cannot be emptied and ends up in failed as well.
							if (!top.delete()) {
								failed.add(top);
							}
						}
					}
				} else {
					file.delete();
				}
				// The result reflects whether the path still exists, not the return value of
				// delete.
				if (!file.exists()) {
					return true;
				} else {
					return false;
				}

			}
		}
	}

	/**
	 * Copies src into the folder tag, creating tag when it is not a folder, and in "cut" mode
	 * deletes src after a fully successful copy. A folder is copied breadth first through the
	 * shared dirQueue with every file going through nioTransCopyFile; the result is true only if
	 * each file copied, and an empty folder counts as success.
	 */
	private static boolean NioCopyFile(String src, String tag, String currentTag) {
		boolean isSuccess = false;
		final File srcFile = new File(src);
		// 判断源文件是否存在
		File tagFile = new File(tag);
		if (!srcFile.exists()) {
			return false;
		}
		// 如果目标路径不是一个文件夹，创建文件夹
		if (!tagFile.isDirectory()) {
			tagFile.mkdirs();
		}

		String currentPathParent;
		if (srcFile.isDirectory()) {// 如果源文件是一个文件夹
			// Folder target: a different last name makes tag/<name>; the same last name as tag
			// copies the contents straight into tag, e.g. /a/pics into /b/pics; the very same path
			// makes a sibling.
			if (!src.equals(tag)) {
				if (!srcFile.getName().equals(tagFile.getName())) {
					currentPathParent = tag + File.separatorChar + srcFile.getName();
					File file = new File(currentPathParent);
					file.mkdirs();
				} else {
					currentPathParent = tag;
				}
			} else {
				// Tries tag-copy, then tag-copy1, tag-copy2 and so on until mkdir creates one,
				// e.g. /a/x becomes /a/x-copy or, if that exists, /a/x-copy1.
				int i = 1;
				File createFile = new File(tag + "-copy");
				while (!createFile.mkdir()) {
					createFile = new File(tag + "-copy" + i);
					i++;
				}
				currentPathParent = createFile.getAbsolutePath();
			}
			isSuccess = true;
			File[] listFiles = srcFile.listFiles();// 得到文件夹下的所有文件（包括文件，文件夹）
			if (listFiles.length > 0) {
				if (dirQueue == null) {
					dirQueue = new LinkedList<File>();
				}
				// Same prefix rule as in copyFile: each path below src is rebuilt under
				// currentPathParent by cutting off src's length.
				int substring = src.length();
				dirQueue.offer(srcFile);
				while (!dirQueue.isEmpty()) {
					listFiles = dirQueue.poll().listFiles();
					for (File curSrc : listFiles) {
						if (curSrc.isDirectory()) {
							File curFileTag = new File(currentPathParent + curSrc.getAbsolutePath().substring(substring));
							curFileTag.mkdir();
							if (curSrc.list().length > 0) {
								dirQueue.offer(curSrc);
							}
						} else {
							// isSuccess stays true only if every file copies.
							isSuccess &= nioTransCopyFile(curSrc, new File(currentPathParent + curSrc.getAbsolutePath().substring(substring)));
						}
					}
				}
			}
		} else {// 如果源文件是一个文件
			if (!tagFile.exists()) {
				tagFile.mkdirs();
			}
			// When the target would be the source itself, the copy is named copy-<name>, then
			// copy1-<name>, copy2-<name> and so on, the first that does not exist; e.g. /d/a.txt
			// copied into /d becomes /d/copy-a.txt.
			if (srcFile.getAbsoluteFile().equals(new File(tag, srcFile.getName()).getAbsoluteFile())) {
				int i = 1;
				File createFile = new File(tag + File.separator + "copy-" + srcFile.getName());
				while (createFile.exists()) {
					createFile = new File(tag + File.separator + "copy" + i + "-" + srcFile.getName());
					i++;
				}
				tagFile = createFile;
			} else {
				tagFile = new File(tag + File.separator + srcFile.getName());
			}
			isSuccess = nioTransCopyFile(srcFile, tagFile);
		}
		// The source is removed only in "cut" mode after every copy succeeded; the result then
		// becomes that of the deletion.
		if ("cut".equals(currentTag) && isSuccess) {
			isSuccess = deleteFile(srcFile);
		}
		return isSuccess;
	}

	/**
	 * Copies one regular file with repeated transferTo calls, creating or truncating the target.
	 * Returns false for a missing source, a directory, a short copy or an IOException.
	 */
	private static boolean nioTransCopyFile(File sourceFile, File targetFile) {
		boolean result = false;
		final File src = sourceFile;
		final File tag = targetFile;
		if (!src.exists()) {
			return result;
		}
		if (!src.isFile()) {
			return result;
		}
		FileChannel iChannel = null;
		FileChannel oChannel = null;
		FileInputStream inStream = null;
		FileOutputStream outStream = null;
		try {
			inStream = new FileInputStream(src);
			outStream = new FileOutputStream(tag);
			iChannel = inStream.getChannel();
			oChannel = outStream.getChannel();
			long total = iChannel.size();
			long position = 0;
			// transferTo may move fewer bytes than asked, so the position advances by each
			// returned count; an empty source skips the loop and yields an empty target and true.
			while (position < total) {
				long n = iChannel.transferTo(position, total - position, oChannel);
				if (n <= 0) {
					break;
				}
				position += n;
			}
			result = position >= total;
		} catch (IOException e) {
			result = false;
			e.printStackTrace();
		} finally {
			close(inStream, outStream, iChannel, oChannel);
		}
		return result;
	}

	/**
	 * Public entry to nioTransCopyFile; ImageUtils uses it before asking the media scanner to
	 * index the copy.
	 */
	public static boolean nioCopyFile(File sourceFile, File targetFile) {
		return nioTransCopyFile(sourceFile, targetFile);
	}

	/**
	 * Copies one regular file through a 1024-byte buffer, adding each chunk to currentSize. A
	 * missing source or a folder is skipped without creating the target, and an IOException is
	 * only printed, so callers get no result.
	 */
	private static void nioBufferCopy(File sourceFile, File targetFile) {
		final File src = sourceFile;
		final File tag = targetFile;
		// 判断源文件是否存在，不存在则返回
		if (!src.exists()) {
			return;
		}
		if (!src.isFile()) {
			return;
		}
		FileInputStream fis = null;
		FileOutputStream fos = null;
		BufferedInputStream bis = null;
		BufferedOutputStream bos = null;
		try {
			fis = new FileInputStream(src);
			fos = new FileOutputStream(tag);
			bis = new BufferedInputStream(fis);
			bos = new BufferedOutputStream(fos);
			byte[] buf = new byte[1024];
			int len = 0;
			while ((len = bis.read(buf)) != -1) {
				currentSize += len;
				bos.write(buf, 0, len);
			}
			bos.flush();
		} catch (IOException e) {
			e.printStackTrace();
		} finally {
			// The buffered output is closed first so its remaining bytes reach the file before the
			// underlying streams are closed; close errors are ignored.
			try {
				if (bos != null) {
					bos.close();
				}
			} catch (Exception e) {
				// 关闭失败时忽略
			}
			try {
				if (bis != null) {
					bis.close();
				}
				if (fos != null) {
					fos.close();
				}
				if (fis != null) {
					fis.close();
				}
			} catch (Exception e) {
				// 关闭失败时忽略
			}
		}
	}

	/**
	 * Closes the output channel, then the input channel, then the input and output streams.
	 */
	private static void close(InputStream in, OutputStream out, FileChannel channel1, FileChannel channel2) {
		try {
			if (channel2 != null) {
				channel2.close();
			}
			if (channel1 != null) {
				channel1.close();
			}
			if (in != null) {
				in.close();
			}

			if (out != null) {
				out.close();
			}
		} catch (IOException e) {
			e.printStackTrace();
		}
	}

	/**
	 * Case-insensitive suffix check against a fixed list; a null name gives false. isAudio and
	 * isVideo below follow the same pattern with their own lists.
	 */
	public static boolean isImage(String name) {
		if(name != null) {
			name = name.toLowerCase();
			return name.endsWith(".png") || name.endsWith(".jpg") || name.endsWith(".jpeg")
            		|| name.endsWith(".bmp") || name.endsWith(".gif");
		}
        return false;
    }
	
	public static boolean isAudio(String name) {
		if (name != null) {
			name = name.toLowerCase();
			return name.endsWith(".mp3") || name.endsWith(".aac") || name.endsWith(".wav") || name.endsWith(".m4a") || name.endsWith(".mid")
					|| name.endsWith(".ape") || name.endsWith(".ac3") || name.endsWith(".amr") || name.endsWith(".flac") || name.endsWith(".ra")
					|| name.endsWith(".wma") || name.endsWith(".ogg") || name.endsWith(".midi")|| name.endsWith(".acc+");
		}
		return false;
	}
	
	public static boolean isVideo(String name) {
		if (name != null) {
			name = name.toLowerCase();
			return name.endsWith(".avi") || name.endsWith(".wmv") || name.endsWith(".flv") || name.endsWith(".mkv") || name.endsWith(".mov")
					|| name.endsWith(".3gp") || name.endsWith(".mp4") || name.endsWith(".mpg")|| name.endsWith(".mpeg")|| name.endsWith(".rm")
					|| name.endsWith(".rmvb")|| name.endsWith(".asf");
		}
		return false;
	}
	/**
	 * Created lazily by NioCopyFile and reused by later calls.
	 */
	private static Queue<File> dirQueue;
	private static long start;
}
