/*
 * Collects a nickname, introduction, sex and avatar, then either registers a new account or saves
 * an existing profile, depending on the mode passed to newInstance. onCreate reads the arguments,
 * and onActivityCreated fills the form for that mode and asks the server how many avatar changes
 * remain. Tapping the avatar runs a pick intent and then a crop intent that writes into
 * tempIconFile; a successful decode sets iconChanged. On submit the fields are checked; with a
 * changed avatar an upload task runs first, and its callbacks set picUrl before registerUser posts
 * the form, otherwise registerUser runs at once. The server reply finishes the activity or
 * re-enables the submit button.
 */
package com.dramevo.multiplayer.fragment;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.support.v4.app.ActivityCompat;
import android.support.v4.app.Fragment;
import android.support.v4.content.ContextCompat;
import android.support.v7.app.AppCompatActivity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.EditText;
import android.widget.ProgressBar;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.google.gson.Gson;
import com.evdatra.peonlinebox.mcmultiplayer.R;
import com.dramevo.multiplayer.App;
import com.dramevo.multiplayer.ThirdPartySdkManager;
import com.dramevo.multiplayer.data.account.AccountCenter;
import com.dramevo.multiplayer.data.constant.IntConstant;
import com.dramevo.multiplayer.data.constant.UrlConstant;
import com.dramevo.multiplayer.data.entity.HttpResponse;
import com.dramevo.multiplayer.data.entity.SexType;
import com.dramevo.multiplayer.data.loader.GetPicNropTask;
import com.dramevo.multiplayer.data.loader.UpdateUserIconTask;
import com.dramevo.multiplayer.interfaces.DataPoster;
import com.dramevo.multiplayer.interfaces.FragmentInteractionListener;
import com.dramevo.multiplayer.interfaces.UploadListener;
import com.dramevo.multiplayer.models.User;
import com.dramevo.multiplayer.models.form.RegisterForm;
import com.dramevo.multiplayer.template.TemplateUtils;
import com.dramevo.multiplayer.util.GiftGridAdapter;
import com.dramevo.multiplayer.util.UmengUtil;
import com.dramevo.multiplayer.util.ViewHelper;
import com.dramevo.multiplayer.util.GeneralUtils;
import com.dramevo.multiplayer.util.RegionDataUtils;
import com.dramevo.multiplayer.view.RoundImageView;
import com.dramevo.multiplayer.view.WheelView;
import com.dramevo.multiplayer.webapi.ApiCallback;
import com.dramevo.multiplayer.webapi.WebApiClient;
import com.qiniu.android.http.ResponseInfo;
import com.qiniu.android.storage.UpCompletionHandler;
import com.umeng.analytics.MobclickAgent;

import java.io.File;
import java.util.Arrays;

import org.json.JSONObject;

/**
 * The fragment is its own click, radio-change, upload and upload-completion listener, so every
 * callback reads and writes the same fields (picUrl, sex, iconChangeChances, submit button state).
 */
public class UpdateUserInfoFragment extends Fragment implements View.OnClickListener, RadioGroup.OnCheckedChangeListener, UploadListener, UpCompletionHandler {
    /**
     * 0：注册，1：编辑
     */
    public static final int MODE_REGISTER = 0;
    public static final int MODE_EDIT = 1;
    /**
     * initUserData has no case for this mode, so the form keeps its field defaults; registerUser
     * treats it like every other non-register mode and builds the shorter update form.
     */
    public static final int MODE_GUEST = 2;
    public static final int MODE_OTHER = 3;
    /**
     * the fragment initialization parameters
     */
    private static final String ARG_PARAM1 = "param1";
    /**
     * Keys for the arguments bundle, read back in onCreate: param1 seeds nickName, param2 is the
     * login account, param3 the mode and param4 the extra info sent with the server call.
     */
    private static final String ARG_PARAM2 = "param2";
    private static final String ARG_PARAM3 = "param3";
    private static final String ARG_PARAM4 = "param4";
    private static final String PAGE_NAME = "UpdateUserInfoFragment";
    /**
     * The boy button stores 1 and the girl button stores 0 (see onCheckedChanged); stored values
     * above 1 are clamped to 1 before display.
     */
    private static final int SEX_BOY = 1;
    private static final int SEX_OTHER = 2;
    /**
     * Sent as the request code when the introduction screen starts, but onActivityResult compares
     * it with resultCode, so the introduction text is copied only when that screen returns this
     * value as its result code.
     */
    public final static int INTRODUCE_REQUEST_CODE = 12398;
    /**
     * onRequestPermissionsResult only calls super, so a grant does not start picking; the next tap
     * on the icon does.
     */
    private final int permissionRequestCode = 123;
    /**
     * Static, so it is shared by all instances and outlives this fragment; register and other
     * modes reset it to today, and edit mode loads the stored birthday.
     */
    public static String birthday = GeneralUtils.getCurrentDate();
    private RadioGroup sexGroup;
    /**
     * 头像
     */
    private RoundImageView iconView;
    /**
     * 昵称
     */
    private EditText nickNameEdit;
    /**
     * 简介
     */
    private TextView introduceText;
    /**
     * 进度条
     */
    private ProgressBar progressBar;
    /**
     * 提交按钮
     */
    private RelativeLayout submitButton;
    /**
     * Parameters
     */
    private String firstArg;
    private String secondArg;
    private int fragmentMode;
    private String extraInfo;
    private FragmentInteractionListener listener;
    //----------用户数据---------------
    private String nickName = "";
    private String loginAccount;
    private int sex = 1;
    /**
     * Written only by the sex wheel dialog and copied into sex when that dialog is confirmed, so
     * cancelling leaves sex unchanged.
     */
    private int pendingSex = 1;
    private String picUrl;
    /**
     * Fixed external-storage file that the crop intent writes into; the crop result branch of
     * onActivityResult decodes the avatar from here through tempIconUri.
     */
    private File tempIconFile = new File(Environment.getExternalStorageDirectory(), "LanlaLin/Icon/temp.jpg");
    private Uri tempIconUri = Uri.fromFile(tempIconFile);
    /**
     * Set to GiftGridAdapter.iconFileName once a crop decodes, and appended to the user picture
     * base URL in onUploadSuccess.
     */
    private String uploadKey;
    /**
     * Becomes true only after a cropped bitmap decodes, and decides whether submit uploads the
     * avatar before saving the form.
     */
    private boolean iconChanged;
    /**
     * Assigned in onActivityCreated; the toasts, server calls and avatar loading that use it run
     * only after that.
     */
    private Context context;
    private static final int CHANCE_NONE = 0;
    private static final int CHANCE_ONE = 1;
    private static final int CHANCE_TWO = 2;
    private static final int CHANCE_THREE = 3;
    private static final int CHANCE_FOUR = 4;
    /**
     * Starts at 6 so a tap before the server replies gets the loading message; picking needs a
     * value below 5, and exactly 5 means no changes are left.
     */
    private int iconChangeChances = 6;
    private RadioButton boyButton;
    private RadioButton girlButton;
    private Dialog sexDialog;

    /**
     * Use this factory method to create a new instance of
     * this fragment using the provided parameters.
     *
     * @param param1 Parameter 1.
     * @param param2 Parameter 2.
     * @return A new instance of fragment UpdateUserInfoFragment.
     */
    public static UpdateUserInfoFragment newInstance(String param1, String param2, int mode, String extra) {
        UpdateUserInfoFragment fragment = new UpdateUserInfoFragment();
        Bundle args = new Bundle();
        args.putString(ARG_PARAM1, param1);
        args.putString(ARG_PARAM2, param2);
        args.putInt(ARG_PARAM3, mode);
        args.putString(ARG_PARAM4, extra);
        fragment.setArguments(args);
        return fragment;
    }

    public UpdateUserInfoFragment() {
        // Required empty public constructor
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Without arguments, nickName stays empty, loginAccount stays null and fragmentMode stays
        // 0, which is register mode.
        if (getArguments() != null) {
            firstArg = getArguments().getString(ARG_PARAM1);
            secondArg = getArguments().getString(ARG_PARAM2);
            fragmentMode = getArguments().getInt(ARG_PARAM3);
            extraInfo = getArguments().getString(ARG_PARAM4);
            // A null first argument becomes an empty string, so nickName is never null when the
            // register form is built.
            nickName = firstArg == null ? "" : firstArg;
            loginAccount = secondArg;
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // All views are looked up here because initUserData, which runs later from
        // onActivityCreated, sets their text and checked state.
        View view = inflater.inflate(R.layout.fragment_update_user_info, container, false);
        submitButton = (RelativeLayout) view.findViewById(R.id.btnSure);
        iconView = (RoundImageView) view.findViewById(R.id.ivIcon);
        nickNameEdit = (EditText) view.findViewById(R.id.etNickName);
        introduceText = (TextView) view.findViewById(R.id.tvIntroduce);
        progressBar = (ProgressBar) view.findViewById(R.id.progressBar);
        sexGroup = (RadioGroup) view.findViewById(R.id.rgSexSelector);
        boyButton = (RadioButton) view.findViewById(R.id.rbSexBoy);
        girlButton = (RadioButton) view.findViewById(R.id.rbSexGirl);
        submitButton.setOnClickListener(this);
        view.findViewById(R.id.llGotoIntroduce).setOnClickListener(this);
        iconView.setOnClickListener(this);
        sexGroup.setOnCheckedChangeListener(this);
        // Kept hidden until an avatar upload starts on submit.
        progressBar.setVisibility(View.GONE);
        return view;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        context = getActivity();
        initUserData();
    }

    private void initUserData() {
        // The server query runs only for a logged-in user; otherwise chances drop to 0 here, which
        // allows picking because the tap handler requires fewer than 5.
        loadIconChances(false);
        if (!AccountCenter.isLogin()) {
            iconChangeChances = CHANCE_NONE;
        }
        switch (fragmentMode) {
            case MODE_REGISTER:
                sex = SEX_BOY;
                // Checking the button also fires onCheckedChanged, which writes the same value
                // into sex.
                boyButton.setChecked(true);
                birthday = GeneralUtils.getCurrentDate();
                break;
            case MODE_EDIT:// 编辑模式
                AccountCenter accountCenter = AccountCenter.NewInstance();
                sex = accountCenter.getSex();
                // Example: a stored sex of 2 becomes 1 and checks the boy button, while 0 stays 0
                // and checks the girl button.
                sex = sex > SEX_BOY ? SEX_BOY : sex;
                if (sex == SEX_BOY)
                    boyButton.setChecked(true);
                else
                    girlButton.setChecked(true);
                nickNameEdit.setText(accountCenter.getNickName());
                // Falls back to today when the account has no stored birthday.
                birthday = accountCenter.getBirthday() == null ? GeneralUtils.getCurrentDate() : accountCenter.getBirthday();
                picUrl = accountCenter.getPicUrl();
                // 加载简介
                introduceText.setText(accountCenter.getDetails());
                // 下载头像
                ViewHelper.loadAvatar(context, iconView, picUrl);
                break;
            case MODE_OTHER:
                sex = SEX_BOY;
                birthday = GeneralUtils.getCurrentDate();
                boyButton.setChecked(true);
                break;
        }
    }

    /**
     * 与Activity交互
     *
     * @param uri
     */
    public void notifyListener(Uri uri) {
        // listener is null before onAttach and after onDetach; calls made then are dropped.
        if (listener != null) {
            listener.onFragmentInteraction(uri);
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
    }

    @Override
    public void onAttach(Activity activity) {
        // The host activity must implement FragmentInteractionListener; otherwise attaching fails
        // with a ClassCastException that names the activity.
        super.onAttach(activity);
        try {
            listener = (FragmentInteractionListener) activity;
        } catch (ClassCastException e) {
            throw new ClassCastException(activity.toString()
                    + " must implement OnFragmentInteractionListener");
        }
    }

    @Override
    public void onDetach() {
        super.onDetach();
        // Cleared so the fragment keeps no reference to an activity it has left.
        listener = null;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btnSure:
                String nickName = nickNameEdit.getText().toString();
                String intro = introduceText.getText().toString();
                // Disabled before validation to block double submits; each failed check enables it
                // again, and the upload or server callbacks enable it on the other paths.
                submitButton.setEnabled(false);
                // 检测参数
                if (nickName.length() == 0) {
                    GeneralUtils.showToast(context, getString(R.string.inputNickName));
                    submitButton.setEnabled(true);
                } else if (nickName.length() < 3) {// 检查字数
                    GeneralUtils.showToast(context, getString(R.string.nick_name_more_than_3));
                    submitButton.setEnabled(true);
                } else if (GeneralUtils.containsBannedWord(nickName)) {// 检测脏字
                    GeneralUtils.showToast(context, getString(R.string.dirty_word_username));
                    submitButton.setEnabled(true);
                } else if (GeneralUtils.containsBannedWord(intro)) {
                    GeneralUtils.showToast(context, getString(R.string.dirty_word_user_content));
                    submitButton.setEnabled(true);
                } else {
                    if (iconChanged) {// 上传头像
                        submitButton.setEnabled(false);
                        progressBar.setVisibility(View.VISIBLE);
                        // The task is given this fragment as its UploadListener and reads the file
                        // path and name from GiftGridAdapter's static fields, which the crop step
                        // relies on being set.
                        UpdateUserIconTask iconTask = new UpdateUserIconTask(this, GiftGridAdapter.iconFilePath, GiftGridAdapter.iconFileName);
                        iconTask.executeOnExecutor(App.executor);
                    } else {// 不上传头像
                        // With no new avatar, picUrl keeps whatever it held: the stored URL in
                        // edit mode, or null in register mode.
                        registerUser(intro, nickName);
                    }
                }
                break;
            case R.id.ivIcon:// 切换头像
                // Example: 3 chances opens the picker; 5 with an enabled view shows the
                // out-of-chances message; 6 while the reply is pending, or any value while the
                // view is disabled, shows the loading message.
                if (iconView.isEnabled() && iconChangeChances < 5) {
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                        int hasWritePermission = ContextCompat.checkSelfPermission(context,
                                Manifest.permission.WRITE_EXTERNAL_STORAGE);
                        int hasReadPermission = ContextCompat.checkSelfPermission(context,
                                Manifest.permission.READ_EXTERNAL_STORAGE);
                        // On API 23 and up both storage permissions are checked at runtime, since
                        // the crop output goes to a file on external storage; if either is
                        // missing, both are requested and this tap does not pick.
                        if (hasReadPermission != PackageManager.PERMISSION_GRANTED
                                || hasWritePermission != PackageManager.PERMISSION_GRANTED) {
                            // The cast assumes the hosting context is an AppCompatActivity.
                            ActivityCompat.requestPermissions((AppCompatActivity) context,
                                    new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE},
                                    permissionRequestCode);
                        } else {
                            pickImage();
                        }
                    } else {
                        pickImage();
                    }
                } else {
                    if (iconView.isEnabled() && iconChangeChances == 5) {
                        GeneralUtils.showToastResId(context, R.string.update_user_icon_chance_out);
                    } else {
                        GeneralUtils.showToastResId(context, io.rong.imkit.R.string.other_loading);
                    }
                }
                break;
            case R.id.llGotoIntroduce:
                // The introduction text comes back through onActivityResult under
                // INTRODUCE_REQUEST_CODE.
                TemplateUtils.startTemplateForResult((Activity) context,
                        IntroduceFragment.class, context.getString(R.string.introduce), INTRODUCE_REQUEST_CODE);
                MobclickAgent.onEvent(context, PAGE_NAME, "gotoIntroduce");
                break;
            default:
                break;
        }
    }

    /**
     * Uses request code 1, which onActivityResult answers by starting the crop step.
     */
    private void pickImage() {
        // 获取图片
        Intent intent = new Intent(Intent.ACTION_PICK);
        intent.setType("image/*");
        startActivityForResult(Intent.createChooser(intent, getString(R.string.select_icon)), 1);
    }

    /**
     * In register mode the form carries both the seeded nickname and the typed one plus the login
     * account; in every other mode only the typed nickname goes into the shorter update form. The
     * call is asynchronous, and the callbacks below handle both outcomes.
     */
    private void registerUser(String intro, String nickName) {
        final RegisterForm registerData;
        if (fragmentMode == MODE_REGISTER) {// 注册
            registerData = new RegisterForm(sex, this.nickName, picUrl, intro, birthday, nickName, loginAccount);
        } else {// 更新
            registerData = new RegisterForm(sex, picUrl, intro, birthday, nickName);
        }
        // Recorded so the success event below can report the request time.
        final long startTime = System.currentTimeMillis();
        // this.nickName is the seeded value from the arguments; the form holds the typed one.
        WebApiClient.registerOrSaveProfile(context, fragmentMode, this.nickName, extraInfo, registerData, new ApiCallback() {
            @Override
            public void onSuccess(Object data) {
                handleRegisterResult((User) data);
            }

            @Override
            public void onError(String error) {
                // Re-enabled first so the user can retry whatever message follows; toasts appear
                // only while the fragment is still added, because the reply can arrive after it
                // has left.
                submitButton.setEnabled(true);
                switch (fragmentMode) {
                    case MODE_REGISTER:
                    case MODE_OTHER:
                        // A reply containing the text "nikeName exist" selects the nickname-taken
                        // message; any other error gets the generic register failure message.
                        if (error != null && error.contains("nikeName exist")) {
                            if (isAdded())
                                GeneralUtils.showToast(context, context.getString(R.string.net_nickname_exist));
                        } else {
                            if (isAdded())
                                GeneralUtils.showToast(context, context.getString(R.string.other_register_failure));
                        }
                        break;
                    case MODE_EDIT:
                        if (error != null && error.contains("nikeName exist")) {
                            if (isAdded())
                                GeneralUtils.showToast(context, context.getString(R.string.net_nickname_exist));
                        } else {
                            if (isAdded())
                                GeneralUtils.showToast(context, context.getString(R.string.net_info_update_fails));
                        }
                        break;
                    default:
                        if (isAdded())
                            GeneralUtils.showToast(context, context.getString(R.string.net_info_update_fails));
                }
            }

            public void handleRegisterResult(User user) {
                // 数据统计
                if (user != null) {
                    ThirdPartySdkManager.getInstance().onStringLongEvent("Web Server", "register", "success", startTime);
                    switch (fragmentMode) {
                        case MODE_REGISTER:
                        case MODE_OTHER:
                            try {
                                Gson gson = new Gson();
                                // The user object is serialized back to JSON and parsed by
                                // RegionDataUtils; a result of 0 counts as a successful login.
                                int result = RegionDataUtils.parseAccountInfo(context, gson.toJson(user));
                                if (result == 0) {// 服务器登录成功
                                    GeneralUtils.showToast(context, context.getString(R.string.other_register_success));
                                    WebApiClient.startApp(context);
                                    Intent intent = new Intent();
                                    ((Activity) context).setResult(IntConstant.INTENT_LOGIN_IS_OK, intent);
                                    ((Activity) context).finish();
                                } else {// 服务器登录失败
                                    GeneralUtils.showToast(context, context.getString(R.string.other_register_failure));
                                }
                            } catch (Exception e) {
                                // A parse exception is reported to analytics with no toast, and
                                // the lines after the switch re-enable the button.
                                MobclickAgent.reportError(context, e);
                            }
                            break;
                        case MODE_EDIT:// 修改用户信息
                            // Copies the five returned fields into the account object and persists
                            // them with saveUserInfo before closing the screen.
                            AccountCenter accountCenter = AccountCenter.getObject();
                            accountCenter.setPicUrl(user.getPicUrl());
                            accountCenter.setBirthday(user.getBirthday());
                            accountCenter.setNickName(user.getNickName());
                            accountCenter.setSex(user.getSex());
                            accountCenter.setDetails(user.getDetails());
                            AccountCenter.saveUserInfo(context);
                            GeneralUtils.showToast(context, context.getString(R.string.net_info_update_success));
                            ((Activity) context).finish();
                            break;
                    }
                }
                // Runs after every outcome for a received reply, including the paths that have
                // just called finish.
                submitButton.setEnabled(true);
                progressBar.setVisibility(View.GONE);
            }
        });
    }

    /**
     * 选择性别
     */
    private void showSexDialog() {
        // Builds a wheel dialog that stages the choice in pendingSex: the confirm button copies it
        // into sex, while quit and outside touches leave sex unchanged.
        View view = LayoutInflater.from(context).inflate(R.layout.dialog_app_select_sex, null);
        sexDialog = new Dialog(context, R.style.DialogFullscreen);
        sexDialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
        sexDialog.getWindow().setWindowAnimations(R.style.dialogWindowAnim);
        sexDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        sexDialog.setContentView(view);
        sexDialog.setCanceledOnTouchOutside(false);
        WheelView wheelView = (WheelView) view.findViewById(R.id.dpSelectSex);
        sex = sex > SEX_BOY ? SEX_BOY : sex;
        wheelView.setSelection(sex);
        wheelView.setItems(Arrays.asList(SexType.getSexDate()));
        wheelView.setOnWheelViewListener(new WheelView.OnWheelViewListener() {
            @Override
            public void onItemSelected(int selectedIndex, String item) {
                // Example: selectedIndex 1 gives pendingSex 0 and selectedIndex 2 gives pendingSex
                // 1.
                pendingSex = selectedIndex - 1;
            }
        });
        view.findViewById(R.id.tvQuit).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                sexDialog.dismiss();
            }
        });
        view.findViewById(R.id.btnSure).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                sex = pendingSex;
                sexDialog.dismiss();
            }
        });
        sexDialog.show();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Request 1 is the picker: on API 24 and up the content Uri goes straight to the crop
        // intent, and on older versions it is first converted through
        // GiftGridAdapter.getPathFromUri.
        if (requestCode == 1) {
            if (data != null) {
                Uri uri = data.getData();
                if (uri != null) {
                    if (Build.VERSION.SDK_INT >= 24) {
                        cropIcon(uri, 2);
                    } else {
                        cropIcon(GiftGridAdapter.getPathFromUri(context, uri), 2);
                    }
                }
            }
        } else if (requestCode == 2) {
            // Request 2 is the crop step, judged by the temp file rather than resultCode; cropIcon
            // deletes the file first, so a cancelled crop leaves no file and shows the failure
            // message.
            if (tempIconFile.exists()) {
                Bitmap bitmap = GiftGridAdapter.decodeUriBitmap(context, tempIconUri);
                if (bitmap != null) {
                    iconView.setImageBitmap(bitmap);
                    iconChanged = true;
                    uploadKey = GiftGridAdapter.iconFileName;
                } else {
                    GeneralUtils.showToast(context, context.getString(R.string.icon_select_fails));
                }
            } else {
                GeneralUtils.showToast(context, context.getString(R.string.icon_select_fails));
            }
        } else if (resultCode == INTRODUCE_REQUEST_CODE) {
            // A missing introduce extra clears the text view.
            String returnData = data.getStringExtra("introduce");
            if (returnData != null)
                introduceText.setText(returnData);
            else
                introduceText.setText("");
        }
    }

    // 编辑图标
    private void cropIcon(Uri source, int code) {
        // Deleting the old output first means a stale image cannot be taken for a new crop.
        if (tempIconFile.exists()) {
            tempIconFile.delete();
        }
        // Requests a square 300 by 300 JPEG written to tempIconUri; with return-data false the
        // bitmap comes back only through that file, and code is the request code, which callers
        // set to 2.
        Intent cropIntent = new Intent("com.android.camera.action.CROP");
        cropIntent.setDataAndType(source, "image/*");
        cropIntent.putExtra("corp", "true");
        cropIntent.putExtra("aspectX", 1);
        cropIntent.putExtra("aspectY", 1);
        cropIntent.putExtra("outputX", 300);
        cropIntent.putExtra("outputY", 300);
        cropIntent.putExtra("scale", true);
        cropIntent.putExtra("return-data", false);
        cropIntent.putExtra(MediaStore.EXTRA_OUTPUT, tempIconUri);
        cropIntent.putExtra("outputFormat", Bitmap.CompressFormat.JPEG.toString());
        cropIntent.putExtra("noFaceDetection", true);
        startActivityForResult(cropIntent, code);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Paired with onPageEnd in onPause so analytics measure only the time this page is in the
        // foreground.
        MobclickAgent.onPageStart(PAGE_NAME);
    }

    @Override
    public void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd(PAGE_NAME);
    }

    @Override
    public void complete(String key, final ResponseInfo info, JSONObject res) {
        if (res != null) {
            try {
                String pic = res.getString("key");
                picUrl = UrlConstant.getUserPicUrl() + pic;
                fetchUploadedPic(picUrl);
            } catch (Exception e) {
                submitButton.setEnabled(true);
                GeneralUtils.showToastResId(context, R.string.net_icon_upload_fails);
            }
        } else {
            GeneralUtils.showToastResId(context, R.string.net_icon_upload_fails);
            submitButton.setEnabled(true);
        }
    }

    @Override
    public void onCheckedChanged(RadioGroup group, int checkedId) {
        switch (checkedId) {
            case R.id.rbSexBoy:
                sex = SEX_BOY;
                break;
            case R.id.rbSexGirl:
                // The girl button stores 0, not SEX_OTHER.
                sex = 0;
                break;
        }
    }

    private void fetchUploadedPic(String url) {
        // The task is handed the URL with "?nrop" appended and posts back a URL string; a non-null
        // result becomes picUrl and triggers registerUser with the current fields.
        GetPicNropTask getPicNropTask = new GetPicNropTask(url + "?nrop", context, picUrl, new DataPoster() {
            @Override
            public void postData(Object data) {
                String url = (String) data;
                applyPicUrl(url);
            }

            public void applyPicUrl(String picUrl) {
                UpdateUserInfoFragment.this.picUrl = picUrl;
                if (UpdateUserInfoFragment.this.picUrl != null) {
                    registerUser(introduceText.getText().toString(), nickNameEdit.getText().toString());
                } else {//nropFailed
                    // When no URL comes back in edit mode, the stored avatar URL and image are
                    // restored so the form still shows the saved picture.
                    if (UpdateUserInfoFragment.this.picUrl == null && fragmentMode == MODE_EDIT) {
                        UpdateUserInfoFragment.this.picUrl = AccountCenter.NewInstance().getPicUrl();
                        ViewHelper.loadAvatar(context, iconView, UpdateUserInfoFragment.this.picUrl);
                    }
                }
                UmengUtil.onEvent("UpdateInfoIcon", "User");
            }
        });
        getPicNropTask.executeOnExecutor(App.executor);
        // Runs right away, without waiting for the task, so the remaining-chances count refreshes
        // after an upload.
        loadIconChances(true);
    }

    private void loadIconChances(final boolean forbid) {
        // Does nothing for a user who is not logged in; forbid and 100 are forwarded to the
        // request unchanged.
        if (AccountCenter.isLogin())
            WebApiClient.getUploadIconTimes(context, forbid, 100, new ApiCallback() {
                @Override
                public void onSuccess(Object data) {
                    applyChanceResponse((HttpResponse<Integer>) data);
                }

                public void applyChanceResponse(HttpResponse<Integer> result) {
                    if (result != null) {
                        // Code 1 takes the returned count and code 2 sets 5, the no-chances value;
                        // both enable the icon, and any other code leaves both as they were.
                        if (result.getCode() == 1) {
                            iconChangeChances = result.getData();
                            iconView.setEnabled(true);
                        } else if (result.getCode() == 2) {
                            iconChangeChances = 5;
                            iconView.setEnabled(true);
                        }
                    }
                }

                @Override
                public void onError(String error) {
                    GeneralUtils.showToastResId(context, R.string.territory_enter_tip_territory_net_error);
                    // A failed query sets 3, which is below 5, so picking is still allowed.
                    iconChangeChances = CHANCE_THREE;
                }
            });
    }

    @Override
    public void onUploadSuccess() {
        // Builds the avatar URL from the key stored after the crop, so uploadKey must have been
        // set before the upload began.
        picUrl = UrlConstant.getUserPicUrl() + uploadKey;
        registerUser(introduceText.getText().toString(), nickNameEdit.getText().toString());
        UmengUtil.onEvent("UpdateInfoIcon", "User");
        loadIconChances(true);
        // registerUser is asynchronous, so the button is enabled here before its reply arrives.
        submitButton.setEnabled(true);
    }

    @Override
    public void onUploadFailed() {
        // Only the button is restored; iconChanged stays true, so the next submit tries the upload
        // again.
        submitButton.setEnabled(true);
    }
}
