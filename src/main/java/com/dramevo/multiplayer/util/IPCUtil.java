/*
 * Stores one object per name as JSON in an Android MemoryFile held in a static map, shared by
 * every IPCUtil with that name in the process. writeObject creates a region sized to the JSON
 * bytes, swaps it into the map, closes the old one and returns the byte count, or 0 on failure.
 * readObject needs that count as len and returns null if nothing was written or len exceeds the
 * region.
 */
package com.dramevo.multiplayer.util;

import android.os.MemoryFile;

import com.google.gson.Gson;

import java.util.HashMap;
import java.util.Map;

public class IPCUtil<T> {
	
	private IPCUtil() {
		
	}
	
	public IPCUtil(String name, Class<T> tclass) {
		mName = name;
		mTclass = tclass;
	}
	
	private String mName = null;
	private Class<T> mTclass = null;
	
	private static final Map<String, MemoryFile> sFiles = new HashMap<String, MemoryFile>();
	

	@SuppressWarnings("unchecked")
	public T readObject(int len) {
		T result = null;
		try {
			MemoryFile mm;
			synchronized (sFiles) {
				mm = sFiles.get(mName);
			}
			// Read the stored bytes of the region last written under this name.
			byte[] buf = new byte[len];
			mm.readBytes(buf, 0, 0, len);
			String jsonStr = new String(buf);
			Gson gson = new Gson();
			result = gson.fromJson(jsonStr, mTclass);
		} catch (Exception e) {
			e.printStackTrace();
		}
		return result;
	}
	
	public int writeObject(T object) {
		Gson gson = new Gson();
		String json = gson.toJson(object);
		int result = 0;
		try {
			MemoryFile mm = new MemoryFile(mName, json.getBytes().length);
			mm.writeBytes(json.getBytes(), 0, 0, json.getBytes().length);
			MemoryFile old;
			synchronized (sFiles) {
				old = sFiles.put(mName, mm);
			}
			if (old != null) {
				old.close();
			}
			result = json.getBytes().length;
		} catch (Exception e) {
			e.printStackTrace();
		}
		return result;
	}
	
}
