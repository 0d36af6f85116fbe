/*
 * Reads and rewrites the game's options file, a list of name:value lines under external storage.
 * Each public setter runs the same cycle. LoadOptions rebuilds mOptions from the file, first
 * copying a bundled default asset in when the file is missing. The setter then changes matching
 * entries in place, and WriteOptions writes the whole list back to external storage and then a
 * second copy under the app's data directory. The steps share mOptions and mLoadFailed, so a load
 * must come before each write, and mLoadFailed stops the write when the read threw.
 */
package com.dramevo.minecraft.mceditor;

import android.os.Environment;
import android.util.Log;

import com.dramevo.multiplayer.App;
import com.dramevo.multiplayer.util.GeneralUtils;

import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.File;
import java.io.FileOutputStream;
import java.io.FileReader;
import java.io.FileWriter;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.List;

/**
 * minecraft设置类
 */
public class MCOption {
	/**
	 * Option keys are compared exactly, case included, with the text before the first colon of
	 * each options line.
	 */
	private static final String option_autoloadmap = "dev_autoloadlevel";

	private static final String option_name = "mp_username";
	private static final String option_dvce_files_torage_location = "dvce_filestoragelocation";

	private static final String option_volume = "audio_sound";

	private static final String option_skin = "game_skintypefull";

	private static final String option_lastcustomskin = "game_lastcustomskinnew";
	private static final String option_servervisible = "mp_server_visible";

	private static final String option_disableXboxLogin = "game_haschosennottosignintoxbl";
	private static final String option_mp_xboxlive_visible="mp_xboxlive_visible";
	private static final String option_game_haseverloggedintoxbl = "game_haseverloggedintoxbl";
	/**
	 * 语言包设置
	 */
	private static final String option_game_language = "game_language";
	/**
	 * Both paths are relative to the external storage root and are joined with
	 * Environment.getExternalStorageDirectory() each time they are used.
	 */
	private static  String optionFile = "games/com.mojang/minecraftpe/options.txt";
	private static  String optionDir = "games/com.mojang/minecraftpe/";

    /**
     * These are built from the package name when the class is first initialised, so
     * App.getInstance() must already return the application by then.
     */
    private static final String app_games = "data/data/" + App.getInstance().getPackageName() + "/games/com.mojang/minecraftpe/";
    private static final String app_games_option_file = "data/data/" + App.getInstance().getPackageName() + "/games/com.mojang/minecraftpe/options.txt";

	private static MCOption instance = null;

	/**
	 * Creates the shared instance on the first call. The constructor is public too, so other
	 * instances, each with its own mOptions, can exist.
	 */
	public static MCOption getInstance() {
		if (MCOption.instance == null) {
			MCOption.instance = new MCOption();
		}

		return MCOption.instance;
	}
	/**
	 * Returns the options directory with a trailing slash appended, for example the external root
	 * followed by games/com.mojang/minecraftpe/.
	 */
	public static String getConfigPath() {
		File file = new File(Environment.getExternalStorageDirectory(),
				optionDir);
		return (file.getPath() + "/");
	}

	public MCOption() {
	}

	private String mPath = null;

	/**
	 * Reset at the start of each LoadOptions and set only when reading the file throws.
	 */
	private boolean mLoadFailed = false;

	/**
	 * Entries are kept in file order, and a key that appears twice stays as two items. Each setter
	 * updates every matching item, except setServerVisibility and SetAutoLoadLevel, which stop at
	 * the first.
	 */
	private List<MCOptionItem> mOptions = new ArrayList<MCOptionItem>();

	/**
	 * 设置姓名
	 */
	public void setName(String name) {
		// Besides the name, this also forces the volume to 2, the storage-location key to 1 and
		// the language to the current locale string. Only the storage-location key is appended
		// when it is absent; the other three change only if they are already in the file.
		try {
			LoadOptions();
			boolean isinit = false;
			for (MCOptionItem item : mOptions) {
				if (item == null) {
					continue;
				}
				if (item.getName().equals(option_name)) {
					item.setValue(name);
				}
				if (item.getName().equals(option_volume)) {
					item.setValue("2");
				}
				if (item.getName().equals(option_dvce_files_torage_location)) {
					isinit = true;
					item.setValue("1");
				}
				if (item.getName().equals(option_game_language)) {
					item.setValue(GeneralUtils.getLocaleString());
				}
			}
			// isinit records whether the storage-location key was present. When it was not, the
			// key is appended at the end so the written file contains it.
			if (!isinit) {
				MCOptionItem item = new MCOptionItem();
				item.setName(option_dvce_files_torage_location);
				item.setValue("1");
				mOptions.add(item);
			}
			WriteOptions();
		} catch (Exception ex) {
			ex.printStackTrace();
		}
	}

	/**
	 * There is no try block here, unlike the other setters. If the file has no volume key, nothing
	 * is added and the file is rewritten with the same entries.
	 */
	public void setVolume(String volume) {
		LoadOptions();
		for (MCOptionItem item : mOptions) {
			if (item == null) {
				continue;
			}

			if (item.getName().equals(option_volume)) {
				item.setValue(volume);
			}
		}

		WriteOptions();
	}

	public void setSkinTypeFull(String skintype) {
		try {
			LoadOptions();
			for (MCOptionItem item : mOptions) {
				if (item == null) {
					continue;
				}
				// The current skin key and the last-custom-skin key both receive the same value.
				if (item.getName().equals(option_skin)
						|| item.getName().equals(option_lastcustomskin)) {
					item.setValue(skintype);
				}
			}
			WriteOptions();
		} catch (Exception ex) {
			ex.printStackTrace();
		}
	}

	public void setDisableXboxLogin() {
		try {
			LoadOptions();
			for (MCOptionItem item : mOptions) {
				if (item == null) {
					continue;
				}
				// Sets the has-chosen-not-to-sign-in flag to 1 and the visibility and
				// has-ever-logged-in flags to 0. Keys not already in the file are not added.
				if (item.getName().equals(option_disableXboxLogin)) {
					item.setValue("1");
				}
				if (item.getName().equals(option_mp_xboxlive_visible)) {
					item.setValue("0");
				}
				if (item.getName().equals(option_game_haseverloggedintoxbl)) {
					item.setValue("0");
				}
			}
			WriteOptions();
		} catch (Exception ex) {
			ex.printStackTrace();
		}
	}

	public void setServerVisibility() {
		try {
			LoadOptions();
			for (MCOptionItem item : mOptions) {
				if (item == null) {
					continue;
				}
				// Only the first matching entry is changed, and the loop then ends. A missing key
				// is not added.
				if (item.getName().equals(option_servervisible)) {
					item.setValue("1");
					break;
				}
			}

			WriteOptions();
		} catch (Exception ex) {
			ex.printStackTrace();
		}
	}

	public void SetAutoLoadLevel(boolean IsAuto) {
		try {
			LoadOptions();
			for (MCOptionItem item : mOptions) {
				if (item == null) {
					continue;
				}
				if (item.getName().equals(option_autoloadmap)) {
					// true is written as "1" and false as "0".
					item.setValue(IsAuto ? "1" : "0");
					break;
				}
			}

			WriteOptions();
		} catch (Exception ex) {
			ex.printStackTrace();
		}
	}

	/**
	 * Always starts from an empty list, so an unreadable file leaves mOptions empty. A following
	 * WriteOptions then leaves the file untouched.
	 */
	private void LoadOptions() {
		// Clearing first means each setter works on the current file contents, not on entries left
		// over from an earlier call.
		mOptions.clear();
		mLoadFailed = false;

		File dir = new File(Environment.getExternalStorageDirectory(), optionDir);
		// Creating the directory first lets initOptions create the file inside it.
		dir.mkdirs();

		File file = new File(Environment.getExternalStorageDirectory(),
				optionFile);
		// if file not exist, create it
		if (!file.exists()) {
			// A missing file is seeded from the bundled options.txt asset before reading. If no
			// file results, the FileReader below throws and mLoadFailed is set.
			try {
				initOptions(file);
			} catch (Exception ex) {
				ex.printStackTrace();
			}
		}

		BufferedReader reader = null;
		try {
			reader = new BufferedReader(new FileReader(file));
			String text = null;

			int line = 1;
			while ((text = reader.readLine()) != null) {
				line++;
				// Empty lines are not kept in mOptions, so they disappear from the file after the
				// next write.
				if (!text.isEmpty()) {
					MCOptionItem item = Parser(text);
					if (item != null) {
						mOptions.add(item);
					}

				}

			}
		} catch (Exception e) {
			mLoadFailed = true;
			e.printStackTrace();
		} finally {
			if (reader != null) {
				try {
					reader.close();
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		}

	}

	/**
	 * Does nothing when a regular file already exists at the path. Otherwise it copies the asset
	 * in 1024-byte chunks, and a read result of 0 or -1 ends the loop. A failure only logs a line.
	 */
	private void initOptions(File file) {
		if (!file.isFile()) {
			try {
				OutputStream outStream = new FileOutputStream(file);
				InputStream inputStream = App.getContext().getAssets()
						.open("options.txt");
				// copy the default options from the assets
				byte[] buffer = new byte[1024];
				int byteRead = inputStream.read(buffer);
				while (byteRead > 0) {
					outStream.write(buffer, 0, byteRead);
					byteRead = inputStream.read(buffer);
				}
				outStream.flush();
				inputStream.close();
				outStream.close();
			} catch (Exception ex) {
				Log.e("App", "copyFile");
			}
		}
	}

	private void WriteOptions() {
		if (mLoadFailed) {
			return;
		}
		File file = new File(Environment.getExternalStorageDirectory(),
				optionFile);

		// a missing file is only created here, nothing is written
		if (!file.exists()) {
			try {
				file.createNewFile();
				return;
			} catch (Exception ex) {
				ex.printStackTrace();
			}
		}
        // The external file is deleted and recreated, then filled from mOptions in list order.
        if (file.exists()) {
            file.delete();
        }
        try {
            file.createNewFile();
        } catch (Exception ex) {
            ex.printStackTrace();
        }

		BufferedWriter writer = null;
		try {
			writer = new BufferedWriter(new FileWriter(file));
			for (MCOptionItem item : mOptions) {
				// Each item becomes one line of name, colon and value. For example, audio_sound
				// with value 2 is written as audio_sound:2, and an item with an empty value is
				// written as its name followed by a colon.
				String text = item.getName() + ":" + item.getValue();
				writer.write(text);
				writer.newLine();

			}
            writer.close();
        } catch (Exception ex) {
            ex.printStackTrace();
            // When the external write fails, the method returns here, so the app-data copy is only
            // refreshed after a successful external write.
            return;
        } finally {
            if (writer != null) {
                try {
                    writer.close();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }

        // A second copy of the same lines goes under the app's data path, and its directory is
        // created if absent.
        File gamesDir = new File(app_games);
        File optionsFile = new File(app_games_option_file);
        // A stale options file is only deleted when the directory already existed. FileWriter truncates it
        // anyway.
        if (!gamesDir.isDirectory()) {
            gamesDir.mkdirs();
        } else {
            if (optionsFile.exists()) {
                optionsFile.delete();
            }
        }
        try {
			optionsFile.createNewFile();
        } catch (Exception ex) {
            ex.printStackTrace();
        }
        try {
			// write the second copy into the app's data directory
			writer = new BufferedWriter(new FileWriter(optionsFile));
			for (MCOptionItem item : mOptions) {
				String text = item.getName() + ":" + item.getValue();
				writer.write(text);
				writer.newLine();
			}
			writer.close();
		} catch (Exception ex) {
			ex.printStackTrace();
		} finally {
			if (writer != null) {
				try {
					writer.close();
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		}
		return;
	}

	/**
	 * Splits on every colon. "a:b" gives name a and value b. "a:" and "a" both give an empty
	 * value, because split drops trailing empty parts. "a:b:c" has three parts, so its value is
	 * also empty. ":b" gives an empty name.
	 */
	private MCOptionItem Parser(String optionstring) {
		MCOptionItem option = null;

		String[] param = optionstring.split(":");
		if (param[0] == null) {
			return null;
		}
		option = new MCOptionItem();
		option.setName(param[0]);
		option.setValue((param.length == 2) ? param[1] : "");
		return option;
	}

}
