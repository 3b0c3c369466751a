/*
 * Builds arrays of URLs for jar files, either from local paths or from names under a web base, and
 * wraps them in a URLClassLoader whose parent defaults to this class's loader. Null or empty
 * input, or any malformed URL, makes the URL builders return null rather than throw, and the load
 * methods then return null too. Also offers file helpers that compare a text file's content with a
 * string and compare two files' modification times, plus a message dialog that also prints to
 * standard output.
 */
package com.evtavan.jnlp;

import java.io.File;
import java.io.FileInputStream;
import java.net.MalformedURLException;
import java.net.URL;
import java.net.URLClassLoader;
import java.util.ArrayList;
import java.util.List;

import javax.swing.JOptionPane;

public class Utility {
	
	public Utility() {
	}
	
	// 从jarName得到URL
			public static URL[] getURLFromFileJarName(String[] jarPath) {
				List myUrlList = new ArrayList();
				URL currentURLDetail = null;
				if (jarPath == null) {
					return null;
				}
				if (jarPath.length < 1) {
					return null;
				}
				for (int i = 0; i < jarPath.length; i++) {
					try {
						File jarName = new File(jarPath[i]);
						currentURLDetail = jarName.toURL();
						myUrlList.add(currentURLDetail);
					} catch (MalformedURLException e1) {
						e1.printStackTrace();
						return null;
					}
				}
				return ((URL[]) myUrlList.toArray(new URL[myUrlList.size()]));
			}
			
			//从JarName得到URL
			public static URL[] getURLFromWebJarName(String ip,String port,String[] jarName) {
				if (jarName == null) {
					return null;
				}
				if (jarName.length < 1) {
					return null;
				}
				String url="http://"+ip+":"+port;
				return getURLFromWebJarName(url,jarName);
			}
			
			public static URL[] getURLFromWebJarName(String url, String[] jarName) {
				List myUrlList = new ArrayList();
				URL currentURLDetail = null;
				if (jarName == null) {
					return null;
				}
				if (jarName.length < 1) {
					return null;
				}
				if (url == null) {
					return null;
				}
				if (url.length() < 1) {
					return null;
				}
				if (url.charAt(url.length() - 1) != '/') {
					url = url + "/";
				}
				for (int i = 0; i < jarName.length; i++) {
					try {
						currentURLDetail = new URL(url + jarName[i]);
						myUrlList.add(currentURLDetail);
					} catch (MalformedURLException e1) {
						e1.printStackTrace();
						// One malformed name discards every URL built so far, so callers get all
						// of the URLs or none.
						return null;
					}
				}
				return ((URL[]) myUrlList.toArray(new URL[myUrlList.size()]));
			}
			
			public static URLClassLoader loadWebJar(String ip,String port,String[] jarName){
				URL[] myUrl = getURLFromWebJarName(ip,port,jarName);
				URLClassLoader n = loadJar(myUrl);
				return n;
			}
			
			public static URLClassLoader loadWebJar(String url, String[] jarName) {
				URL[] myUrl = getURLFromWebJarName(url, jarName);
				URLClassLoader n = loadJar(myUrl);
				return n;
			}

			public static URLClassLoader loadFileJar(String[] jarPath) {
				URL[] myUrl = getURLFromFileJarName(jarPath);
				URLClassLoader n = loadJar(myUrl);
				return n;
			}

			public static URLClassLoader loadJar(URL[] myUrl, ClassLoader parent) {
				URLClassLoader n = null;
				// A null array, as the URL builders return on bad input, passes through as a null
				// loader instead of an exception.
				if (myUrl == null) {
					return null;
				}
				n = new URLClassLoader(myUrl, parent);
				return n;
			}

			public static URLClassLoader loadJar(URL[] myUrl) {
				URLClassLoader n = null;
				if (myUrl == null) {
					return null;
				}
				// Parents the new loader on this class's loader, so classes in the jars can
				// resolve types visible to Utility.
				n = new URLClassLoader(myUrl, Utility.class.getClassLoader());
				return n;
			}

			public static void showMessage(String message) {
				// The dialog is modal with no parent frame, so the console print happens only
				// after the user closes it.
				JOptionPane.showMessageDialog(null, message);
				System.out.println(message);
			}
			
			public static void getSystemLoader() {
				ClassLoader c = Utility.class.getClassLoader();
				if (c==null){
					showMessage("SystemLoader == null");
				}
				showMessage("Current Loader = " +c.toString());
			}

			/**
			 * 比对一个txt文件的内容与一个字符串是否相同,如果相同返回true,
			 * 如果不一样,或者传递过来的文件名称是null,空,或者这个文件是目录,或者这个文件不存在 返回false
			 * 
			 * @param txtFileName
			 * @param s
			 * @return
			 */
			public static boolean isFileContentSame(String txtFileName, String s) {
				if (txtFileName == null) {
					return false;
				}
				if (txtFileName.equals("")) {
					return false;
				}
				File f = new File(txtFileName);
				if (!f.exists()) {
					return false;
				}
				if (f.isDirectory()) {
					return false;
				}
				// The buffer is sized from the file length cast to int, and a single read call is
				// made into it.
				byte[] b = new byte[(int) f.length()];
				try (FileInputStream fis = new FileInputStream(f)) {
					fis.read(b);
					// Bytes are decoded with the platform default charset, so a non-ASCII string
					// like the one in main matches only if the file was written in that charset.
					String ff = new String(b);
					if (ff.equals(s)) {
						return true;
					} else {
						return false;
					}
				} catch (Exception e) {
					e.printStackTrace();
					return false;
				}
			}

			/**
			 * 比对两个文件时间,说明文件1是否比文件2要新,新则true,旧之false
			 * 
			 * @param file1
			 * @param file2
			 * @return
			 */
			public static boolean isFileModifyAfter(String file1, String file2) {
				if (file1 == null) {
					return false;
				}
				if (file1.equals("")) {
					return false;
				}
				File f1 = new File(file1);
				if (!f1.exists()) {
					return false;
				}
				if (file2 == null) {
					return false;
				}
				if (file2.equals("")) {
					return false;
				}
				File f2 = new File(file2);
				if (!f2.exists()) {
					return false;
				}
				// Uses a strict comparison, so equal timestamps give false.
				return (f1.lastModified() > f2.lastModified());
			}

			public static void main(String[] args) {
				String s = "中国人";
				String file1Name = "test.txt";
				String file2Name = "test2.txt";
				boolean f = isFileContentSame(file1Name, s);
				System.out.println(f);
				// Asks whether test2.txt is newer than test.txt, both resolved against the working
				// directory.
				boolean f2 = isFileModifyAfter(file2Name, file1Name);
				System.out.println(f2);

			}
			
}
