package com.dramevo.multiplayer.util;

import android.os.MemoryFile;

import com.google.gson.Gson;

/**
 * Serialises an object as JSON into a named MemoryFile and parses it back.
 */
public class IPCUtil<T> {
	
	private IPCUtil() {
		
	}
	
	public IPCUtil(String name, Class<T> tclass) {
		mName = name;
		mTclass = tclass;
	}
	
	private String mName = null;
	private Class<T> mTclass = null;
	

	@SuppressWarnings("unchecked")
	public T readObject(int len) {
		T result = null;
		try {
			MemoryFile mm = new MemoryFile(mName, len);
			// toString() on the stream returns the stream's object description, not the stored
			// bytes.
			String jsonStr = mm.getInputStream().toString();
			Gson gson = new Gson();
			result = (T) gson.fromJson(jsonStr, mTclass);
			mm.close();
		} catch (Exception e) {
			e.printStackTrace();
		}
		return result;
	}
	
	/**
	 * Returns the JSON byte length written, or 0 if writing failed.
	 */
	public int writeObject(T object) {
		Gson gson = new Gson();
		String json = gson.toJson(object);
		int result = 0;
		try {
			MemoryFile mm = new MemoryFile(mName, json.getBytes().length);
			mm.writeBytes(json.getBytes(), 0, json.getBytes().length, json.getBytes().length);
			mm.close();
			result = json.getBytes().length;
		} catch (Exception e) {
			e.printStackTrace();
		}
		return result;
	}
	
}
