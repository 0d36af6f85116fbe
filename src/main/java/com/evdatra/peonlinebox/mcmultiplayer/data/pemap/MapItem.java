/*
 * Wraps one world folder at mPath and keeps its parsed level.dat in memory, so every getter and
 * createAnimal needs a successful load first. load re-reads level.dat only when the file's
 * last-modified time is newer than the one seen at the last read, and refreshes the folder size at
 * the same time. save and SetMapInFirst write the in-memory level back. The private helpers do the
 * same reads and writes on background threads, with mLock keeping them apart from each other and
 * from load and save.
 */
package com.evdatra.peonlinebox.mcmultiplayer.data.pemap;

import android.app.Activity;
import android.widget.Toast;

import com.evdatra.peonlinebox.mcmultiplayer.util.FileUtil;
import com.dramevo.minecraft.mceditor.Level;
import com.dramevo.minecraft.mceditor.entity.Entity;
import com.dramevo.minecraft.mceditor.entity.EntityType;
import com.dramevo.minecraft.mceditor.entity.LivingEntity;
import com.dramevo.minecraft.mceditor.io.EntityDataConverter;
import com.dramevo.minecraft.mceditor.io.LevelDataConverter;
import com.dramevo.minecraft.mceditor.util.Vector3f;

import java.io.File;
import java.util.List;

public class MapItem {
	
	/**
	 * Guards each read and write of level.dat and entities.dat, so a background thread never reads
	 * or writes mLevelData while another thread is replacing or writing it.
	 */
	private Object mLock = new Object();
	private String mPath;
	private Level mLevelData;
	/**
	 * Last-modified time of level.dat when it was last read. It starts at 0, so the first load
	 * reads any existing file.
	 */
	private long mTimesign;
	/**
	 * Folder size as reported by FileUtil.getFolderSize at the last successful read.
	 */
	private long mSize;
	
	public MapItem(String path) {
		mPath = path;
	}
	
	/**
	 * Adds count new entities of the given type to the in-memory entity list only, each placed at
	 * the player's location. Living entities are given their maximum health. It returns true
	 * unless an exception is thrown, and entities added before a failure stay in the list. A count
	 * of 0 or less adds nothing and returns true.
	 */
	public boolean createAnimal(EntityType entityType,	int count) {
		boolean result = false;
		// This runs outside the try, so a level that is not loaded throws instead of returning
		// false.
		Vector3f player = mLevelData.getPlayer().getLocation();
		try {
			List<Entity> entityList = mLevelData.getEntities();
			for (int i = 0;i < count;i ++){
			Entity mEntity = entityType.getEntityClass().newInstance();
			mEntity.setEntityTypeId(entityType.getId());
			mEntity.setLocation(player);
			if (mEntity instanceof LivingEntity) {
				((LivingEntity)mEntity).setHealth((short)((LivingEntity)mEntity).getMaxHealth());
			}
			entityList.add(mEntity);
			
			}
			result =true;
		}catch (Exception ex) {
			ex.printStackTrace();
		}
		return result;
	}
	
	public boolean load(){
		boolean result = true;
		// Example: with mTimesign 0 and a file time of 5000, the file is read and 5000 is stored.
		// A second call with the file still at 5000 skips the read and returns true with the
		// cached level. If the file is missing, lastModified is 0, so nothing is read.
		if(getTimeSign() > mTimesign){
			// The stamp is stored before the read, so a failed read is not retried until the file
			// changes again.
			mTimesign = getTimeSign();
			try {
				synchronized (mLock) {
					mLevelData = LevelDataConverter.read(new File(mPath, "level.dat"));
				}
				mSize = FileUtil.getFolderSize(new File(mPath));
			} catch (Exception e) {
				e.printStackTrace();
				result =false;
			}
		}
		return result;
	}
	
	/**
	 * Writes whatever level is in memory. A failure is only printed, and the caller gets no
	 * result.
	 */
	public void save() {
		try {
			synchronized (mLock) {
				LevelDataConverter.write(mLevelData, new File(mPath, "level.dat"));
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	
	public String getName() {
		return mLevelData.getLevelName();
	}
	
	public String getFileName()
	{
		return mLevelData.getWorldName();
	}
	
	public long getSize() {
		return mSize;
	}
	
	private long getTimeSign() {
		File file = new File(mPath, "level.dat");
		return file.lastModified();
	}

	/**
	 * Stores the current time in whole seconds as the last-played value, then writes it to disk
	 * right away.
	 */
	public void SetMapInFirst()
	{
		mLevelData.setLastPlayed(System.currentTimeMillis() / 1000);
		save();
	}
	
	/**
	 * Reads entities.dat asynchronously. The level's entity list is replaced only when the read
	 * returns data, and the caller is not told when it finishes.
	 */
	private void loadEntity() {
		new Thread(new Runnable() {
			@Override
			public void run() {
				try {
						synchronized(mLock) {
							EntityDataConverter.EntityData entityData = null;
							try {
								entityData = EntityDataConverter.read(new File(mPath, "entities.dat"));
							}
							catch (Exception ex)
							{
								ex.printStackTrace();
							}
							if (entityData != null) {
								mLevelData.setEntities(entityData.entities);
							}
						}
					}
					catch (Exception ex)
				{
					ex.printStackTrace();
				}
			}
		}).start();
	}
	
	/**
	 * Writes entities and tile entities asynchronously and shows a toast on the UI thread for
	 * success or failure. Passing a null context skips both toasts.
	 */
	private void saveEntity(final Activity context) {
		new Thread(new Runnable(){
			@Override
			public void run() {
				synchronized (mLock) {
					try {
						EntityDataConverter.write(mLevelData.getEntities(), mLevelData.getTileEntities(), new File(mPath, "entities.dat"));
						if (context != null) {
							context.runOnUiThread(new Runnable() {
								@Override
								public void run() {
									Toast.makeText(context, "存储成功", Toast.LENGTH_SHORT).show();
								}
							});
						}
					} catch (Exception e) {
						e.printStackTrace();
						if (context != null) {
							context.runOnUiThread(new Runnable() {

								@Override
								public void run() {
									Toast.makeText(context, "保存失败", Toast.LENGTH_SHORT).show();
								}
							});
						}
					}
				}
			}
		}).start();
	}
	
	/**
	 * Asynchronous form of the read in load. It does not update mTimesign or mSize.
	 */
	private void loadLevel() {
		new Thread(new Runnable() {
			@Override
			public void run() {
				try {
					synchronized(mLock) {
					mLevelData = LevelDataConverter.read(new File(mPath, "level.dat"));
					}
				}
				catch (Exception ex)
				{
					ex.printStackTrace();
				}
			}
		}).start();
	}
	
	private void saveLevel() {
		new Thread(new Runnable() {
			@Override
			public void run() {
				try {
					synchronized (mLock) {
						LevelDataConverter.write(mLevelData, new File(mPath, "level.dat"));
					}
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		}).start();
	}
}
