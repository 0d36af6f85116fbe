/*
 * Collects a multiplayer server's details from a form, checks them, uploads up to three cropped
 * pictures to Qiniu storage, and then either creates a new server record or, when the launching
 * intent has extras, updates the record passed in. onCreate binds the views, fills the form in
 * edit mode and wires the sure button, which is the single path for sending: it validates, starts
 * an upload for each picked picture whose key is set, and returns. Each upload handler clears its
 * key and taps sure again once every key is null, so the record goes out with the storage URLs.
 * Picking runs picker, then crop, then onActivityResult, where per-slot flags decide which slot
 * receives the result.
 */
package com.evdatra.peonlinebox.mcmultiplayer;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.support.v7.app.ActionBar;
import android.support.v7.app.AppCompatActivity;
import android.util.Log;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.evdatra.peonlinebox.mcmultiplayer.data.account.AccountCenter;
import com.evdatra.peonlinebox.mcmultiplayer.data.config.OnlineConfig;
import com.evdatra.peonlinebox.mcmultiplayer.data.defines.PMOnlineInfo;
import com.evdatra.peonlinebox.mcmultiplayer.data.defines.QiniuTokenResponse;
import com.evdatra.peonlinebox.mcmultiplayer.data.sqlite.PMServerDbManage;
import com.evdatra.peonlinebox.mcmultiplayer.util.CommonHelper;
import com.evdatra.peonlinebox.mcmultiplayer.util.IconCrop;
import com.evdatra.peonlinebox.mcmultiplayer.util.NetCallBack;
import com.evdatra.peonlinebox.mcmultiplayer.view.CheckUpdateDialog;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;
import com.nostra13.universalimageloader.core.display.SimpleBitmapDisplayer;
import com.qiniu.android.http.ResponseInfo;
import com.qiniu.android.storage.UpCompletionHandler;
import com.qiniu.android.storage.UploadManager;
import com.umeng.analytics.MobclickAgent;

import java.io.File;
import java.net.InetAddress;
import java.net.UnknownHostException;

import org.json.JSONObject;

public class PMShareActivity extends AppCompatActivity {

    /**
     * The activity itself, kept so anonymous listeners and network callbacks can show messages and
     * log analytics events.
     */
    private Context mContext;
    private PMOnlineInfo mInfo;
    private ImageView pic;
    /**
     * A non-null key means slot one holds a cropped picture that still has to be uploaded under
     * that key; the sure button won't send the record while it is set.
     */
    private String picKey;
    /**
     * Local file uploaded for slot one; it is set together with picKey in onActivityResult.
     */
    private File picTmpDir;
    /**
     * URL sent as the first picture: it is taken from the stored record in edit mode and replaced
     * after a successful upload.
     */
    private String picUrl;
    private ImageView pic2;
    private String pic2Key;
    private File pic2TmpDir;
    private String picUrl2;
    private ImageView pic3;
    private String pic3Key;
    private File pic3TmpDir;
    private String picUrl3;
    /**
     * Display options for loading already-stored pictures in edit mode.
     */
    private DisplayImageOptions options;
    /**
     * Set when slot one's image view is tapped, so the crop result that comes back later is routed
     * to slot one; it is cleared once that result is applied.
     */
    private boolean picFlag = false;
    private boolean pic2Flag = false;
    private boolean pic3Flag = false;

    private EditText serverName;
    private EditText serverIp;
    private EditText serverPort;
    private EditText serverAuthor;
    private EditText serverDetail;
    private CheckBox vresion10;
    private CheckBox vresion11;
    private CheckBox typeSurvival;
    private CheckBox typeCreate;
    private CheckBox typePvp;
    private CheckBox typeMinigame;
    private CheckBox typeComposite;
    /**
     * Null until a version checkbox is tapped or edit mode loads one; the sure button refuses to
     * send while it is null.
     */
    private String version;
    /**
     * Same rule as version, for the server type.
     */
    private String serverType;
    /**
     * True when a record was passed in, switching the send from create to update.
     */
    private boolean isEditor = false;
    /**
     * Request code for the image picker; all three slots share it, so the slot flags tell them
     * apart.
     */
    private static final int SELECT_ICON = 1;
    /**
     * Request code for the crop screen started by startImageZoom.
     */
    private static final int CROP_ICON = 2;

    @Override
    protected void onCreate(Bundle savedInstanceState){
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_pmshare);
        mContext = this;
        ActionBar actionBar = getSupportActionBar();
        actionBar.setTitle("");
        actionBar.setDisplayShowCustomEnabled(true);

        // Called with the activity context before the rest of the screen is set up.
        PMServerDbManage.NewInstance().getWebPmServerInfo(mContext);

        // Skips the memory cache but caches on disk, and decodes as RGB_565, which takes 2 bytes
        // per pixel instead of 4, stretching each picture to fill its view exactly.
        options = new DisplayImageOptions.Builder()
                .resetViewBeforeLoading(false)
                .cacheInMemory(false)
                .imageScaleType(ImageScaleType.EXACTLY_STRETCHED)
                .cacheOnDisk(true)
                .bitmapConfig(Bitmap.Config.RGB_565)
                .displayer(new SimpleBitmapDisplayer())
                .build();
        actionBar.setCustomView(R.layout.actionbar_pm_share_layout);

        View view = actionBar.getCustomView();
        // The quit button closes the screen without saving or uploading anything.
        view.findViewById(R.id.btn_quit).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });

        // The sure button is also tapped from code by shareWhenUploaded, so it always re-reads the
        // form and validates again before anything is sent.
        view.findViewById(R.id.btn_sure).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Values are read at tap time and captured as finals, so the update callback below
                // copies exactly what was sent into mInfo.
                final String name = serverName.getText().toString();
                final String ip = serverIp.getText().toString();
                final String port = serverPort.getText().toString();
                final String author = serverAuthor.getText().toString();
                final String detail = serverDetail.getText().toString();

                // Checks run in this order and only the first failing one is reported, e.g. an
                // empty name and an empty port show only the name message.
                if (name.length() == 0) {
                    CommonHelper.display(mContext, getString(R.string.other_server_name_null));
                } else if (ip.length() == 0) {
                    CommonHelper.display(mContext, getString(R.string.other_server_ip_null));
                } else if (ip.contains("192.168.")) {
                    CommonHelper.display(mContext, getString(R.string.other_server_ip_illegal));
                } else if (port.length() == 0) {
                    CommonHelper.display(mContext, getString(R.string.other_server_port_null));
                } else if (version == null) {
                    CommonHelper.display(mContext, getString(R.string.other_server_version_null));
                } else if (serverType == null) {
                    CommonHelper.display(mContext, getString(R.string.other_server_type_null));
                } else if (author.length() == 0) {
                    CommonHelper.display(mContext, getString(R.string.other_server_author_null));
                }else if (detail.length() < 20) {
                    CommonHelper.display(mContext, getString(R.string.other_server_desc_null));
                } else if (picKey == null && picUrl == null) {
                    CommonHelper.display(mContext, getString(R.string.other_server_pic_null));
                } else {

                    // A picked picture (its key set) is uploaded first; the record is sent only when
                    // no picture waits for its upload: each completion handler clears its key on
                    // success, sets the URL the storage service reports back, and taps sure again
                    // once the last upload has succeeded. A failed upload keeps its key, so the
                    // record is not sent until a later tap uploads it.
                    if (picKey != null) {
                        picUrl = OnlineConfig.mPmServerPicUrl + picKey;
                        uploadPic(picTmpDir, picKey, picHandler);
                    }

                    if (pic2Key != null) {
                        picUrl2 = OnlineConfig.mPmServerPicUrl + pic2Key;
                        uploadPic(pic2TmpDir, pic2Key, picHandler2);
                    }

                    if (pic3Key != null) {
                        picUrl3 = OnlineConfig.mPmServerPicUrl + pic3Key;
                        uploadPic(pic3TmpDir, pic3Key, picHandler3);
                    }

                    // Returning here leaves the send to the upload handlers; with two picked
                    // pictures, the first completion still sees the other key set, and only the
                    // second one taps sure again.
                    if (picKey != null || pic2Key != null || pic3Key != null) {
                        return;
                    }

                    // New servers are created; in edit mode the record with mInfo's id is updated
                    // instead.
                    if (!isEditor) {

                        // URLs for slots that never got a picture are passed as null.
                        PMOnlineInfo.NewInstance().UploadPmServerInfo(version, author, name, ip, port, serverType, detail,
                                picUrl, picUrl2, picUrl3, new NetCallBack() {
                                    @Override
                                    public void myOnSuccess(String s) {

                                        // The server's reply is matched by substring, and the two
                                        // checks are independent; a reply matching neither shows
                                        // nothing and leaves the screen open.
                                        if (s.contains("ok")) {
                                            CommonHelper.display(mContext, getString(R.string.other_server_share_success));
                                            PMShareActivity.this.finish();
                                            MobclickAgent.onEvent(mContext, "pmServerShareSuccess");

                                        }

                                        // An existing server is reported in a dialog whose button
                                        // closes both the dialog and the screen.
                                        if (s.contains("pmServer exist")) {
                                            MobclickAgent.onEvent(mContext, "pmServerShareFailureExist");
                                            CheckUpdateDialog.Builder builder = new CheckUpdateDialog.Builder(mContext);
                                            builder.setMessage(getString(R.string.other_server_shared));
                                            builder.setTitle(getString(R.string.other_share_server));
                                            builder.setPositiveButton(getString(R.string.other_server_sure),
                                                    new android.content.DialogInterface.OnClickListener() {
                                                        public void onClick(DialogInterface dialog,
                                                                            int which) {
                                                            dialog.dismiss();
                                                            PMShareActivity.this.finish();
                                                        }
                                                    });
                                            builder.create().show();
                                        }

                                    }

                                    @Override
                                    public void myOnFailure(Throwable throwable) {
                                        CommonHelper.display(mContext, getString(R.string.net_connection_fails));
                                        Log.i("PMShareActivity", "分享失败...." + throwable.toString());
                                        MobclickAgent.onEvent(mContext, "pmServerShareFailure");
                                    }

                                    @Override
                                    public void myOnProgress(int bytesWritten, int totalSize) {

                                    }
                                });

                    } else {
                        // mInfo comes from editor(), which is the only place isEditor is set to
                        // true.
                        PMOnlineInfo.NewInstance().UpdatePmServerInfo(mInfo.getId(), version, author, name, ip, port, serverType, detail,
                                picUrl, picUrl2, picUrl3, new NetCallBack() {
                                    @Override
                                    public void myOnSuccess(String s) {
                                        // On success the local copy is brought in line with what
                                        // the server accepted before it is written to the database
                                        // and the screen closes.
                                        if (s.contains("ok")) {
                                            mInfo.setServerVersion(version);
                                            mInfo.setServerAuthor(author);
                                            mInfo.setServerName(name);
                                            mInfo.setServerIp(ip);
                                            mInfo.setServerPort(port);
                                            mInfo.setServerType(serverType);
                                            mInfo.setServerDetail(detail);
                                            mInfo.setPicUrl(picUrl);
                                            mInfo.setDetailUrl2(picUrl2);
                                            mInfo.setDetailUrl3(picUrl3);
                                            // The local database row is found by the record's id,
                                            // passed as a string.
                                            PMServerDbManage.NewInstance().updateServerInfo(mContext, mInfo, "" + mInfo.getId());
                                            CommonHelper.display(mContext, getString(R.string.other_server_update_success));
                                            PMShareActivity.this.finish();
                                        }

                                        // A reply containing "update failure" keeps the screen
                                        // open with a message.
                                        if (s.contains("update failure")) {
                                            CommonHelper.display(mContext, getString(R.string.other_server_share_fails));
                                        }
                                    }

                                    @Override
                                    public void myOnFailure(Throwable throwable) {
                                        CommonHelper.display(mContext, getString(R.string.net_connection_fails));
                                        Log.i("PMShareActivity", "修改失败...." + throwable.toString());
                                    }

                                    @Override
                                    public void myOnProgress(int bytesWritten, int totalSize) {

                                    }
                                });
                    }

                }

            }
        });

        // initUi must run before editor() and the listener setup below, because both use the view
        // fields it assigns; the sure listener above only reads those fields when tapped.
        initUi();
        editor();
        // One shared listener handles the picture slots and the checkboxes, branching on the view
        // id.
        pic.setOnClickListener(onClickListener);
        pic2.setOnClickListener(onClickListener);
        pic3.setOnClickListener(onClickListener);
        vresion10.setOnClickListener(onClickListener);
        vresion11.setOnClickListener(onClickListener);
        typeSurvival.setOnClickListener(onClickListener);
        typeCreate.setOnClickListener(onClickListener);
        typePvp.setOnClickListener(onClickListener);
        typeMinigame.setOnClickListener(onClickListener);
        typeComposite.setOnClickListener(onClickListener);
    }

    public boolean ipCheck(String text) {
        // 定义正则表达式
        String regex = "^(1\\d{2}|2[0-4]\\d|25[0-5]|[1-9]\\d|[1-9])\\." +
                "(1\\d{2}|2[0-4]\\d|25[0-5]|[1-9]\\d|\\d)\\." +
                "(1\\d{2}|2[0-4]\\d|25[0-5]|[1-9]\\d|\\d)\\." +
                "(1\\d{2}|2[0-4]\\d|25[0-5]|[1-9]\\d|\\d)$";
        // 判断ip地址是否与正则表达式匹配
        return text.matches(regex);
    }

    /**
     * Resolves a host name or literal address and reports whether the result is an IPv4 address
     * that ipCheck accepts. A name that can't be resolved returns false; an IPv6 result such as
     * "::1" becomes "0:0:0:0:0:0:0:1" and also fails the check.
     */
    public boolean getIP(String hostName) {
        InetAddress address = null;

        try {
            // This can perform a DNS lookup and blocks until it answers or fails.
            address = InetAddress.getByName(hostName);
        } catch (UnknownHostException e) {
            e.printStackTrace();
        }

        if (address == null) {
            return false;
        }

        return ipCheck(address.getHostAddress().toString());
    }



    /**
     * Binds the form views to their fields; everything else that touches these fields relies on
     * this having run.
     */
    private void initUi() {
        pic = (ImageView) findViewById(R.id.iv_pic);
        pic2 = (ImageView) findViewById(R.id.iv_pic2);
        pic3 = (ImageView) findViewById(R.id.iv_pic3);
        serverName = (EditText) findViewById(R.id.ed_pm_server_name);
        serverIp = (EditText) findViewById(R.id.ed_pm_server_ip);
        serverPort = (EditText) findViewById(R.id.ed_pm_server_port);
        serverAuthor = (EditText) findViewById(R.id.ed_pm_server_author);
        serverDetail = (EditText) findViewById(R.id.ed_pm_server_detail);

        vresion10 = (CheckBox) findViewById(R.id.cb_version_10);
        vresion11 = (CheckBox) findViewById(R.id.cb_version_11);
        typeSurvival = (CheckBox) findViewById(R.id.cb_type_survival);
        typeCreate = (CheckBox) findViewById(R.id.cb_type_create);
        typePvp = (CheckBox) findViewById(R.id.cb_type_pvp);
        typeMinigame = (CheckBox) findViewById(R.id.cb_type_minigame);
        typeComposite = (CheckBox) findViewById(R.id.cb_type_composite);
    }

    /**
     * Any extras on the launching intent switch the screen into edit mode and fill the form from
     * the "serverInfo" record.
     */
    private void editor() {
        Bundle bundle = getIntent().getExtras();

        if (bundle != null) {
            mInfo = (PMOnlineInfo) bundle.getSerializable("serverInfo");
            isEditor = true;

            serverName.setText(mInfo.getServerName());
            serverIp.setText(mInfo.getServerIp());
            serverPort.setText(mInfo.getServerPort());
            serverAuthor.setText(mInfo.getServerAuthor());
            serverDetail.setText(mInfo.getServerDetail());

            // Both version checks run on their own; a stored version equal to neither leaves both
            // boxes unchecked while version is still set, so validation passes.
            version = mInfo.getServerVersion();
            if (version.equalsIgnoreCase(getString(R.string.game_version10))) {
                vresion10.setChecked(true);
            }

            if (version.equalsIgnoreCase(getString(R.string.game_version11))) {
                vresion11.setChecked(true);
            }

            serverType = mInfo.getServerType();
            // Any type matching none of the four named titles falls through to checking the
            // minigame box.
            if (serverType.equalsIgnoreCase(getString(R.string.title_survival))) {
                typeSurvival.setChecked(true);
            } else if (serverType.equalsIgnoreCase(getString(R.string.title_create))) {
                typeCreate.setChecked(true);
            } else if (serverType.equalsIgnoreCase(getString(R.string.title_pvp))) {
                typePvp.setChecked(true);
            } else if (serverType.equalsIgnoreCase(getString(R.string.title_composite))) {
                typeComposite.setChecked(true);
            } else {
                typeMinigame.setChecked(true);
            }

            // Slot one keeps the stored URL, so validation passes without a new pick; slot two is
            // shown so a second picture can be added.
            picUrl = mInfo.getPicUrl();
            pic2.setVisibility(View.VISIBLE);
            ImageLoader.getInstance().displayImage(picUrl, pic, options);

            // A stored URL is treated as present only when it is longer than 10 characters;
            // otherwise picUrl2 stays null and slot three stays hidden.
            if (mInfo.getDetailUrl2().length() > 10) {
                try {
                    picUrl2 = mInfo.getDetailUrl2();
                    ImageLoader.getInstance().displayImage(picUrl2, pic2, options);
                    pic3.setVisibility(View.VISIBLE);
                } catch (Exception e) {
                    Log.e("PMShareActivity", "加载图片失败");
                }
            }

            if (mInfo.getDetailUrl3().length() > 10) {
                try {
                    picUrl3 = mInfo.getDetailUrl3();
                    ImageLoader.getInstance().displayImage(picUrl3, pic3, options);
                } catch (Exception e) {
                    Log.e("PMShareActivity", "加载图片失败");
                }
            }
        }
    }

    /**
     * Picture slots set their flag and open the picker. Each checkbox assigns its value on every
     * tap without reading its own checked state, then unchecks the others in its group, so at most
     * one box per group stays checked.
     */
    private View.OnClickListener onClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            switch (view.getId()) {

                case R.id.iv_pic: {
                    picFlag = true;
                    // The picker is wrapped in a chooser and its result comes back with
                    // SELECT_ICON.
                    Intent intent = new Intent(Intent.ACTION_PICK);
                    intent.setType("image/*");
                    startActivityForResult(Intent.createChooser(intent, getString(R.string.select_icon)),
                            SELECT_ICON);
                }
                break;

                case R.id.iv_pic2: {
                    pic2Flag = true;
                    Intent intent = new Intent(Intent.ACTION_PICK);
                    intent.setType("image/*");
                    startActivityForResult(Intent.createChooser(intent, getString(R.string.select_icon)),
                            SELECT_ICON);
                }
                break;

                case R.id.iv_pic3: {
                    pic3Flag = true;
                    Intent intent = new Intent(Intent.ACTION_PICK);
                    intent.setType("image/*");
                    startActivityForResult(Intent.createChooser(intent, getString(R.string.select_icon)),
                            SELECT_ICON);
                }
                break;

                case R.id.cb_version_10: {
                    // Version value comes from the string resource, the same one editor() compares
                    // stored versions against.
                    version = getString(R.string.game_version10);
                    vresion11.setChecked(false);
                    MobclickAgent.onEvent(mContext, "pmServerShareVersion10");
                }
                break;

                case R.id.cb_version_11: {
                    version = getString(R.string.game_version11);
                    vresion10.setChecked(false);
                    MobclickAgent.onEvent(mContext, "pmServerShareVersion11");
                }
                break;

                case R.id.cb_type_survival: {
                    serverType = getString(R.string.title_survival);
                    typeCreate.setChecked(false);
                    typePvp.setChecked(false);
                    typeMinigame.setChecked(false);
                    typeComposite.setChecked(false);
                    MobclickAgent.onEvent(mContext, "pmServerShareType1");
                }
                break;

                case R.id.cb_type_create: {
                    serverType = getString(R.string.title_create);
                    typeSurvival.setChecked(false);
                    typePvp.setChecked(false);
                    typeMinigame.setChecked(false);
                    typeComposite.setChecked(false);
                    MobclickAgent.onEvent(mContext, "pmServerShareType2");
                }
                break;

                case R.id.cb_type_pvp: {
                    serverType = getString(R.string.title_pvp);
                    typeCreate.setChecked(false);
                    typeSurvival.setChecked(false);
                    typeMinigame.setChecked(false);
                    typeComposite.setChecked(false);
                    MobclickAgent.onEvent(mContext, "pmServerShareType3");
                }
                break;

                case R.id.cb_type_minigame: {
                    serverType = getString(R.string.title_minigame);
                    typeCreate.setChecked(false);
                    typePvp.setChecked(false);
                    typeSurvival.setChecked(false);
                    typeComposite.setChecked(false);
                    MobclickAgent.onEvent(mContext, "pmServerShareType4");
                }
                break;

                case R.id.cb_type_composite: {
                    serverType = getString(R.string.title_composite);
                    typeCreate.setChecked(false);
                    typePvp.setChecked(false);
                    typeSurvival.setChecked(false);
                    typeMinigame.setChecked(false);
                    MobclickAgent.onEvent(mContext, "pmServerShareType5");
                }
                break;

            }
        }
    };

    /**
     * The fixed file the crop screen writes its output into; startImageZoom deletes it first, so
     * its existence afterwards marks a new crop.
     */
    private File dir = new File(Environment.getExternalStorageDirectory(),
            "Android/data/com.evdatra.peonlinebox.mcmultiplayer/cache/temp.jpg");
    private Uri cropUri = Uri.fromFile(dir);

    /**
     * Picker results go on to the crop screen; crop results are applied to the first slot whose
     * flag is set, checked in order one, two, three.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        if (requestCode == SELECT_ICON) {
            if (data != null) {
                Uri uri = data.getData();
                if (uri != null) {
                    // IconCrop turns the picked content URI into one the crop screen is given.
                    Uri uriFromPath = IconCrop.getRealPathFromURI(this, uri);
                    startImageZoom(uriFromPath);
                }
            }
        } else if (requestCode == CROP_ICON) {
            // Requires both a returned intent and the crop output file; a cancelled crop leaves
            // the slot and its flag unchanged.
            if (data != null && dir.exists()) {
                // The crop output is read from the file, because the crop request asks for no
                // bitmap in the result.
                Bitmap bitmap = IconCrop.convertUri(mContext, cropUri);

                if (picFlag) {
                    pic.setImageBitmap(bitmap);
                    // The upload key is the account's UID, IconCrop.picName and ".jpg"; the same
                    // key names the cached file and the object in storage.
                    picKey = AccountCenter.NewInstance().getmUID() + IconCrop.picName + ".jpg";
                    String tmpPath = "Android/data/com.evdatra.peonlinebox.mcmultiplayer/cache/" + picKey;
                    // This points at the copy IconCrop.convertUri stored in the cache folder under
                    // the key, not at the cropped temp file.
                    picTmpDir = new File(Environment.getExternalStorageDirectory(), tmpPath);
                    // Filling a slot reveals the next one, so pictures are added in order.
                    pic2.setVisibility(View.VISIBLE);
                    picFlag = false;
                } else if (pic2Flag) {
                    pic2.setImageBitmap(bitmap);
                    // Slot two mirrors slot one, with its own key and file.
                    pic2Key = AccountCenter.NewInstance().getmUID() + IconCrop.picName + ".jpg";
                    String tmpPath = "Android/data/com.evdatra.peonlinebox.mcmultiplayer/cache/" + pic2Key;
                    pic2TmpDir = new File(Environment.getExternalStorageDirectory(), tmpPath);
                    pic3.setVisibility(View.VISIBLE);
                    pic2Flag = false;
                } else if (pic3Flag) {
                    pic3.setImageBitmap(bitmap);
                    // Slot three is the last one, so no further slot is revealed.
                    pic3Key = AccountCenter.NewInstance().getmUID() + IconCrop.picName + ".jpg";
                    String tmpPath = "Android/data/com.evdatra.peonlinebox.mcmultiplayer/cache/" + pic3Key;
                    pic3TmpDir = new File(Environment.getExternalStorageDirectory(), tmpPath);
                    pic3Flag = false;
                }

            }
        }
    }

    /**
     * Starts the system crop action on the picked image, writing a JPEG into the temp file behind
     * cropUri.
     */
    private void startImageZoom(Uri uri) {
        // Removes any earlier output so the exists() check on return only passes for a new crop.
        if (dir.exists()) {
            dir.delete();
        }
        Intent intent = new Intent("com.android.camera.action.CROP");
        intent.setDataAndType(uri, "image/*");
        // 设置为ture
        intent.putExtra("corp", "true");
        // X方向上的比例
        intent.putExtra("aspectX", 16);
        // Y方向上的比例
        intent.putExtra("aspectY", 9);
        // 裁剪区的宽
        intent.putExtra("outputX", 400);
        // 裁剪区的高
        intent.putExtra("outputY", 225);
        intent.putExtra("scale", true);
        // 是否将数据保留在Bitmap中返回
        intent.putExtra("return-data", false);
        // The result goes to the fixed temp file, which onActivityResult then reads back.
        intent.putExtra("output", cropUri);
        intent.putExtra("outputFormat", Bitmap.CompressFormat.JPEG.toString());
        intent.putExtra("noFaceDetection", true); // no face detection
        startActivityForResult(intent, CROP_ICON);
    }

    /**
     * Each handler stores the final URL for its slot using the key the storage service returns and
     * clears the slot's key; a response without "key" keeps the key, so the share waits, and shows
     * an upload failure message.
     */
    private UpCompletionHandler picHandler = new UpCompletionHandler() {
        @Override
        public void complete(String s, ResponseInfo responseInfo, JSONObject jsonObject) {
            // The response JSON is logged before the try block; a null response object is logged
            // as "null" and handled as a failed upload.
            Log.i("upZipCompletionHandler", String.valueOf(jsonObject));
            try {
                String fileName = jsonObject.getString("key").toString();
                picUrl = OnlineConfig.mPmServerPicUrl + fileName;
                picKey = null;
                shareWhenUploaded();
            } catch (Exception e) {
                Log.e("UpdateInfo", String.valueOf(e.getMessage()));
                CommonHelper.display(mContext, getString(R.string.net_icon_update_fails));
            }
        }
    };

    /**
     * Same as picHandler, for slot two: fills picUrl2 and clears pic2Key.
     */
    private UpCompletionHandler picHandler2 = new UpCompletionHandler() {
        @Override
        public void complete(String s, ResponseInfo responseInfo, JSONObject jsonObject) {
            Log.i("upZipCompletionHandler", String.valueOf(jsonObject));
            try {
                String fileName = jsonObject.getString("key").toString();
                picUrl2 = OnlineConfig.mPmServerPicUrl + fileName;
                pic2Key = null;
                shareWhenUploaded();
            } catch (Exception e) {
                Log.e("UpdateInfo", String.valueOf(e.getMessage()));
                CommonHelper.display(mContext, getString(R.string.net_icon_update_fails));
            }
        }
    };

    /**
     * Same as picHandler, for slot three: fills picUrl3 and clears pic3Key.
     */
    private UpCompletionHandler picHandler3 = new UpCompletionHandler() {
        @Override
        public void complete(String s, ResponseInfo responseInfo, JSONObject jsonObject) {
            Log.i("upZipCompletionHandler", String.valueOf(jsonObject));
            try {
                String fileName = jsonObject.getString("key").toString();
                picUrl3 = OnlineConfig.mPmServerPicUrl + fileName;
                pic3Key = null;
                shareWhenUploaded();
            } catch (Exception e) {
                Log.e("UpdateInfo", String.valueOf(e.getMessage()));
                CommonHelper.display(mContext,getString(R.string.net_icon_update_fails));
            }
        }
    };

    /**
     * Sends the share through the sure button once no picked picture waits for its upload.
     */
    private void shareWhenUploaded() {
        if (picKey == null && pic2Key == null && pic3Key == null) {
            // Tapping from code reruns validation with the current form, and with all keys null it
            // goes straight to sending the record.
            getSupportActionBar().getCustomView().findViewById(R.id.btn_sure).performClick();
        }
    }

    /**
     * Asks the account service for an upload token first; the token request and the upload itself
     * both finish asynchronously, and the result of the upload arrives in the given handler.
     */
    private void uploadPic(final File picDir, final String key, final UpCompletionHandler handler) {
        AccountCenter.NewInstance().GetUploadQiniuServerPicToken(new NetCallBack() {
            @Override
            public void myOnSuccess(String s) {
                UploadManager uploadManager = new UploadManager();
                Gson gson = new Gson();
                // The token reply is parsed as JSON into QiniuTokenResponse, whose getResponse()
                // value is used as the upload token.
                QiniuTokenResponse tokenResponse = gson.fromJson(s, new TypeToken<QiniuTokenResponse>() {
                }.getType());
                // Uploads the file under the given key with no extra options; the storage service
                // reports the stored key back to the handler.
                uploadManager.put(picDir, key, tokenResponse.getResponse(),
                        handler, null);
            }

            @Override
            public void myOnFailure(Throwable throwable) {
                // If the token can't be fetched, nothing is uploaded and the slot's key stays set,
                // so the record is not sent until a later tap succeeds.
                CommonHelper.display(mContext, getString(R.string.net_connection_fails));
            }

            @Override
            public void myOnProgress(int bytesWritten, int totalSize) {

            }
        });
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Page tracking starts here and is ended under the same name in onPause, so each visible
        // stretch is counted as one page view.
        MobclickAgent.onPageStart("PMShareActivity"); //统计页面
        MobclickAgent.onResume(this);
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Must use the same page name as onResume so the analytics start and end calls pair up.
        MobclickAgent.onPageEnd("PMShareActivity");
        MobclickAgent.onPause(this);
    }
}
