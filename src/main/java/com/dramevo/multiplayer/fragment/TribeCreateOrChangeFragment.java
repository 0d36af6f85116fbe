/*
 * Lets the user create a new tribe or edit the current one, with the mode chosen from a fragment
 * argument read in initData. A name field, an introduction field with a 200-character counter, a
 * label grid whose selections go into selectTages and, in edit mode, an icon picker all feed
 * submitTribe. submitTribe checks the input and posts the shared params map through WebApiClient.
 * In edit mode with a new icon, the picked image is cropped by the system into tempFile and
 * uploaded, and only then is its URL put into params and updateTribe called. The submit layout
 * stays disabled from submission until a response handler, an error or an upload failure turns it
 * back on. A successful create or update writes the result into TribeCenter, sends a broadcast and
 * finishes the host activity.
 */
package com.dramevo.multiplayer.fragment;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import app.logic.ChatHelper;

import com.google.gson.Gson;
import com.evdatra.peonlinebox.mcmultiplayer.R;
import com.dramevo.base.adapter.MultiItemTypeSupport;
import com.dramevo.multiplayer.App;
import com.dramevo.multiplayer.activity.DiamondActivity;
import com.dramevo.multiplayer.adapter.TribeCreateOrChangeSelectLabelAdapter;
import com.dramevo.multiplayer.data.account.TribeCenter;
import com.dramevo.multiplayer.data.constant.UrlConstant;
import com.dramevo.multiplayer.data.entity.HttpResponse;
import com.dramevo.multiplayer.data.entity.Tribe;
import com.dramevo.multiplayer.data.loader.GetPicNropTask;
import com.dramevo.multiplayer.data.loader.UpdateUserIconTask;
import com.dramevo.multiplayer.interfaces.DataPoster;
import com.dramevo.multiplayer.interfaces.UiChangeListener;
import com.dramevo.multiplayer.interfaces.UploadListener;
import com.dramevo.multiplayer.template.TemplateFragment;
import com.dramevo.multiplayer.template.TemplateUtils;
import com.dramevo.multiplayer.util.GiftGridAdapter;
import com.dramevo.multiplayer.util.FriendCacheManager;
import com.dramevo.multiplayer.util.LocalDataCache;
import com.dramevo.multiplayer.util.UmengUtil;
import com.dramevo.multiplayer.util.ViewHelper;
import com.dramevo.multiplayer.util.GeneralUtils;
import com.dramevo.multiplayer.view.GridLabelItemDecoration;
import com.dramevo.multiplayer.view.RoundImageView;
import com.dramevo.multiplayer.view.WrapContentGridLayoutManager;
import com.dramevo.multiplayer.view.AppDialog;
import com.dramevo.multiplayer.webapi.ApiCallback;
import com.dramevo.multiplayer.webapi.WebApiClient;
import com.qiniu.android.http.ResponseInfo;
import com.qiniu.android.storage.UpCompletionHandler;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONObject;

/**
 * Acts as its own click handler, label-selection listener (onUiChange), icon-upload listener
 * (onUploadSuccess, onUploadFailed) and Qiniu completion handler (complete), so all of these
 * callbacks read and write the same fields.
 */
public class TribeCreateOrChangeFragment extends TemplateFragment implements View.OnClickListener, UiChangeListener, UploadListener, UpCompletionHandler {

    /**
     * Request codes passed to startActivityForResult and matched in onActivityResult; a pick
     * result goes on to the crop request.
     */
    private static final int CROP_REQUEST_CODE = 2;
    private static final int PICK_REQUEST_CODE = 1;
    private TextView priceText;
    private TextView introduceNumText;
    private TextView labelNumText;
    private TextView tribeNameText;
    private TextView buttonNameText;
    private TextView createTribeText;
    private EditText introduceEdit;
    private EditText nameEdit;
    private ImageView vipView;
    private LinearLayout createLayout;
    private LinearLayout diamondsLayout;
    /**
     * 0 means create and 1 means edit, taken from the "crate.or.change.tribe" argument; with any
     * other value initUiMode skips both mode-specific branches.
     */
    private int operationType;
    private RecyclerView labelRecycler;
    private RelativeLayout changeLogoLayout;
    /**
     * Labels shown in the grid; it starts with four defaults and is replaced by the tribe's own
     * tags when there are any.
     */
    private List<String> tages;
    /**
     * Labels the user has chosen, sent as "tags" on submit; its size drives the "(n/4)" counter,
     * and at least one is required.
     */
    private List<String> selectTages;
    /**
     * Set only in edit mode, from TribeCenter's shared tribe; null in create mode.
     */
    private Tribe tribe;
    private RoundImageView tribeIconView;
    private RoundImageView iconBgView;
    /**
     * Icon URL sent as "pic"; it starts as the tribe's current picture and is overwritten after an
     * upload.
     */
    private String picUrl;
    /**
     * Built anew by each submitTribe; the upload callbacks add "pic" to it later, so they depend
     * on submitTribe having run first.
     */
    private Map<String, Object> params;
    private TextView selectIconText;
    private ProgressBar progressBar;
    /**
     * Fixed file under external storage that the crop activity writes into; cropImage deletes it
     * first, so onActivityResult only finds output from the latest crop.
     */
    private File tempFile = new File(Environment.getExternalStorageDirectory(), "LanlaLin/Icon/temp.jpg");
    private Uri tempUri = Uri.fromFile(tempFile);
    /**
     * Starts at 6, above the checked range, so until fetchIconChances stores a server count,
     * tapping the select-icon text shows the loading toast instead of opening the picker.
     */
    private int iconUpdateCount = 6;
    /**
     * Stays null until a crop decodes; on an edit submit, null sends the update directly and any
     * other value uploads the icon first.
     */
    private String iconPath;
    /**
     * Request code for the storage permission request made before picking an icon.
     */
    private final int permissionRequestCode = 123;

    @Override
    protected void createView(Bundle savedInstanceState) {
        // Binds every view that the later methods use; initData and the click handlers rely on
        // these fields being set.
        setContentView(R.layout.fragment_tribe_create_or_change);
        nameEdit = (EditText) getViewById(R.id.etCreateTribalName);
        labelNumText = (TextView) getViewById(R.id.tvCreateTribalLabelNum);
        introduceNumText = (TextView) getViewById(R.id.tvCreateTribalIntroduceNum);
        createTribeText = (TextView) getViewById(R.id.tvCreateTribe);
        buttonNameText = (TextView) getViewById(R.id.tvBtnName);
        tribeNameText = (TextView) getViewById(R.id.tvTribeName);
        priceText = (TextView) getViewById(R.id.tvPrice);
        introduceEdit = (EditText) getViewById(R.id.etCreateTribalIntroduce);
        labelRecycler = (RecyclerView) getViewById(R.id.rvCreateTribalLabel);
        changeLogoLayout = (RelativeLayout) getViewById(R.id.llChangeLogo);
        diamondsLayout = (LinearLayout) getViewById(R.id.llDiamonds);
        createLayout = (LinearLayout) getViewById(R.id.rlCreate);
        tribeIconView = (RoundImageView) getViewById(R.id.ivTribeIcon);
        iconBgView = (RoundImageView) getViewById(R.id.ivIconBg);
        vipView = (ImageView) getViewById(R.id.ivTribeVip);
        progressBar = (ProgressBar) getViewById(R.id.progressBar);
        selectIconText = (TextView) getViewById(R.id.tvSelectIc);

        // Only the submit layout and the select-icon text are registered here; the name field gets
        // its listener in initUiMode.
        createLayout.setOnClickListener(this);
        selectIconText.setOnClickListener(this);

        labelRecycler.addItemDecoration(new GridLabelItemDecoration());
        // Lays the labels out four to a row.
        labelRecycler.setLayoutManager(new WrapContentGridLayoutManager(mContext, 4, TAG));
    }

    /**
     * 根据操作模式 显示相应UI
     */
    private void initUiMode() {
        // The defaults are appended to tages, so initData must create that list before calling
        // this method.
        tages.add("clan");
        tages.add("create");
        tages.add("chat");
        tages.add("friends");
        // Create mode hides the icon changer and shows the price; in both modes the name field
        // ignores touch focus until a tap turns it on in onClick.
        if (operationType == 0) {
            changeLogoLayout.setVisibility(View.GONE);
            nameEdit.setFocusableInTouchMode(false);
            nameEdit.setOnClickListener(this);

            // Shows the cached creation price, or 300 when nothing is cached under
            // "tribe_create_price".
            priceText.setText(String.valueOf(LocalDataCache.getInstance().getDefaultLong("tribe_create_price", 300L)));//创建部落的宝石数
        } else if (operationType == 1 && tribe != null) {//修改模式
            nameEdit.setFocusableInTouchMode(false);
            nameEdit.setOnClickListener(this);
            createTribeText.setVisibility(View.GONE);
            diamondsLayout.setVisibility(View.GONE);
            buttonNameText.setText(mContext.getText(R.string.tribe_change_info_btn_modify));
            tribeNameText.setText(mContext.getText(R.string.tribe_name));
            if (this.tribe != null) {
                nameEdit.setText(this.tribe.getName());
                introduceEdit.setText(this.tribe.getDesc());
            }
            introduceEdit.setGravity(Gravity.TOP | Gravity.START);
            introduceEdit.setText(tribe.getDesc());
            // Kept disabled until fetchIconChances gets an answer from the server and enables it.
            selectIconText.setEnabled(false);//点击选择图片按钮先控制为false，获取到更改次数后才设置为true
            // Passes false as the flag to getUploadIconTimes; after an upload the same call is
            // made with true.
            fetchIconChances(false);//到服务器获取用户更改头像次数
        }
    }

    /**
     * 添加数据源
     *
     * @param savedInstanceState
     */
    @Override
    protected void initData(Bundle savedInstanceState) {
        if (getArguments() != null) {
            // Without arguments, operationType stays 0, which is create mode.
            operationType = getArguments().getInt("crate.or.change.tribe");
            if (operationType == 1) {
                tribe = TribeCenter.shareInstance().getTribe();
            }
        }
        selectTages = new ArrayList<>();
        tages = new ArrayList<>();

        // Must run after both lists exist, because it adds the default labels to tages.
        initUiMode();

        // The adapter is given the same tages and selectTages lists, so later changes to them
        // appear after notifyDataSetChanged.
        final TribeCreateOrChangeSelectLabelAdapter createTribalAdapter = new TribeCreateOrChangeSelectLabelAdapter(mContext, tages, selectTages, new MultiItemTypeSupport<String>() {
            @Override
            public int getLayoutId(int itemType) {
                return itemType == 1 ? R.layout.list_create_tribe_add_label_item : R.layout.list_create_tribe_label_item;
            }

            @Override
            public int getItemViewType(int position, String s) {
                // Only a null item at position tages.size() gets type 1, which inflates the
                // add-label layout; every other item uses the plain label layout.
                if (s == null && position == tages.size()) {
                    return 1;
                } else {
                    return 0;
                }
            }
        });

        // For a tribe desc of "Hello" this gives 5, so the counter reads "(5/200)" and the text is
        // not centred; a null or empty desc gives 0 and centred text.
        int introduceNum = 0;
        if (this.tribe != null) {
            introduceNum = tribe.getDesc() != null ? tribe.getDesc().length() : 0;
            introduceNumText.setText(String.format("(%s/200)", introduceNum));
            introduceEdit.setGravity(introduceNum == 0 ? Gravity.CENTER : Gravity.NO_GRAVITY);
            List<String> tganmes = tribe.getTags() == null ? new ArrayList<String>() : tribe.getTags();
            // The tribe's tags replace the defaults and all start out selected: tags [a, b] make
            // tages and selectTages [a, b] and the counter "(2/4)". An empty tag list keeps the
            // defaults with none selected.
            if (tganmes.size() != 0) {
                tages.clear();
                tages.addAll(tganmes);
                selectTages.addAll(tganmes);
            }
            // Refreshes the "(n/4)" counter for the preselected tags.
            if (operationType == 1) {
                onUiChange();
            }

            createTribalAdapter.notifyDataSetChanged();

            // Seeds picUrl with the current picture, so an edit without a new icon sends that
            // picture back unchanged.
            if (tribe.getPic() != null) {
                picUrl = tribe.getPic();
                ViewHelper.loadTribeIcon(tribeIconView, picUrl);
            }
            ViewHelper.setTribeHeadBorder(iconBgView, vipView, tribe.getVip());
        }
        // Lets the adapter report selection changes to onUiChange.
        createTribalAdapter.setIUiChangeListener(this);
        labelRecycler.setAdapter(createTribalAdapter);

        introduceEdit.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable editable) {
                // Keeps the counter and the centring in step with every edit, in the same way
                // initData set them for the starting text.
                introduceNumText.setText(String.format("(%s/200)", editable.length()));
                introduceEdit.setGravity(editable.length() == 0 ? Gravity.CENTER : Gravity.NO_GRAVITY);
                Log.e(TAG, "CharSequence: " + editable);
            }
        });

    }

    /**
     * 标签选中和取消选中时的回调
     */
    @Override
    public void onUiChange() {
        // Reads the size of the list that the adapter changes, so it has to run after each
        // selection change to stay current.
        labelNumText.setText(String.format("(%s/4)", selectTages.size()));
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {

            case R.id.etCreateTribalName://修改
                // A tap makes the name field editable by touch, which initUiMode had turned off.
                nameEdit.setFocusableInTouchMode(true);
                break;
            case R.id.rlCreate:
                submitTribe();
                break;
            case R.id.tvSelectIc:
                // With the text enabled, iconUpdateCount 3 opens the picker once permissions are
                // granted, 5 shows the out-of-chances toast, and the starting 6 shows the loading
                // toast, as does a disabled text.
                if (selectIconText.isEnabled() && iconUpdateCount < 5) {
                    // From API 23 on, both read and write storage must be granted before picking;
                    // otherwise they are requested with permissionRequestCode and this tap does
                    // not open the picker.
                    if (android.os.Build.VERSION.SDK_INT >= 23) {
                        int writeExternalStoragePermissionCheckResult = ContextCompat
                                .checkSelfPermission(mContext, Manifest.permission.WRITE_EXTERNAL_STORAGE);
                        int ReadExternalStoragePermissionCheckResult = ContextCompat
                                .checkSelfPermission(mContext, Manifest.permission.READ_EXTERNAL_STORAGE);
                        if (ReadExternalStoragePermissionCheckResult == PackageManager.PERMISSION_GRANTED
                                && writeExternalStoragePermissionCheckResult == PackageManager.PERMISSION_GRANTED) {
                            pickIcon();
                        } else {
                            ActivityCompat.requestPermissions((AppCompatActivity) mContext,
                                    new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE,
                                            Manifest.permission.READ_EXTERNAL_STORAGE}, permissionRequestCode);
                        }
                    } else {
                        pickIcon();
                    }
                } else if (selectIconText.isEnabled() && iconUpdateCount == 5) {
                    GeneralUtils.showToastResId(mContext, R.string.update_user_icon_chance_out);
                } else {
                    GeneralUtils.showToastResId(mContext, io.rong.imkit.R.string.other_loading);
                }
                break;
            default:
                break;
        }
    }

    private void submitTribe() {
        // The checks run in order and stop at the first failure: empty name, name with surrogate
        // pairs, empty introduction, no label selected.
        if (nameEdit.getText().length() == 0) {
            showToast(R.string.create_tribe_name_length_0);
        } else if (GeneralUtils.hasSurrogatePairs(String.valueOf(nameEdit.getText()))) {
            showToast(R.string.create_tribe_name_illegal);
        } else if (introduceEdit.getText().length() == 0) {
            showToast(R.string.create_tribe_introduce_length_0);
        } else if (selectTages.size() == 0) {
            showToast(R.string.create_tribe_tag_0);
        } else {
            // Disabled to block repeat submits; the response handlers, onError and onUploadFailed
            // turn it back on.
            createLayout.setEnabled(false);
            params = new HashMap<String, Object>() {{
                put("name", nameEdit.getText().toString());
                // Only edit mode sends "pic", holding the current picUrl, which a later upload
                // replaces.
                if (operationType == 1) {
                    put("pic", picUrl);
                }
                put("tags", selectTages);
                put("desc", introduceEdit.getText().toString());
            }};
            if (this.operationType == 0) {
                //创建部落
                WebApiClient.createTribe(mContext, params, new ApiCallback() {
                    @Override
                    public void onSuccess(Object response) {
                        handleCreateResponse((HttpResponse<Tribe>) response);
                    }

                    public void handleCreateResponse(HttpResponse<Tribe> tribeHttpResponse) {
                        createLayout.setEnabled(true);
                        // Code 1 with data is the only case that stores the tribe and leaves; code
                        // 1 without data just re-enables the button and shows nothing.
                        if (tribeHttpResponse.getCode() == 1) {
                            if (tribeHttpResponse.getData() != null) {
                                TribeCenter.shareInstance().setTribe(tribeHttpResponse.getData());
                                mContext.sendBroadcast(new Intent("com.evdatra.peonlinebox.mcmultiplayeraction.create.tribe"));
                                // The invite screen opens only when at least one friend is cached,
                                // with invite mode 0 and the new tribe id; the host activity
                                // finishes either way.
                                if (FriendCacheManager.getInstance().countFriends() != 0) {
                                    Bundle args = new Bundle();
                                    args.putInt("crate.or.change.invite", 0);
                                    args.putLong("tribeId", tribeHttpResponse.getData().getId());
                                    TemplateUtils.startTemplate(mContext, InviteFriendJoinTribeFragment.class,
                                            mContext.getString(R.string.tribal_invite_friend), args);
                                }
                                ChatHelper.refreshTribeGroupInfoCache();
                                ((Activity) mContext).finish();
                                UmengUtil.onEvent("BulidClanSuccess");
                            }
                        } else if (tribeHttpResponse.getCode() == 120) {
                            createLayout.setEnabled(true);
                            showToast(R.string.create_tribe_name_exist);
                        } else if (tribeHttpResponse.getCode() == 101) {
                            createLayout.setEnabled(true);
                            AppDialog.showYesNoWithListeners(mContext, mContext.getString(R.string.vip_less_diamond), null, new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    mContext.startActivity(new Intent(mContext, DiamondActivity.class));
                                }
                            });
                        } else if (tribeHttpResponse.getCode() == 3) {
                            createLayout.setEnabled(true);
                            showToast(R.string.tribe_create_info_name_beyond_length);
                        } else {
                            showToast(R.string.create_tribe_failure);
                            createLayout.setEnabled(true);
                        }
                        // Logs every server response as JSON, whatever its code.
                        Log.e(TAG, "webCreateTribe  onSuccess " + new Gson().toJson(tribeHttpResponse));
                    }

                    @Override
                    public void onError(String error) {
                        createLayout.setEnabled(true);
                        showToast(R.string.create_tribe_failure);
                    }
                });
            } else {
                // Without a new icon the edit goes straight to updateTribe; otherwise
                // UpdateUserIconTask uploads iconPath, and onUploadSuccess or onUploadFailed takes
                // over.
                if (iconPath == null) {
                    //修改部落
                    updateTribe();
                } else {
                    //先上传头像到七牛，再上传修成后的图片地址
                    new UpdateUserIconTask(this, GiftGridAdapter.uploadTarget, iconPath).executeOnExecutor(App.executorService);
                }
            }
        }
    }

    /**
     * 修改部落资料
     */
    private void updateTribe() {
        // Sends the params that submitTribe built for the current tribe's id, so params must
        // already hold name, tags, desc and pic.
        WebApiClient.modifyTribe(mContext, tribe.getId(), params, new ApiCallback() {
            @Override
            public void onSuccess(Object response) {
                handleUpdateResponse((HttpResponse<Tribe>) response);
            }

            public void handleUpdateResponse(HttpResponse<Tribe> tribeHttpResponse) {
                createLayout.setEnabled(true);
                // On success each field is copied into the shared TribeCenter tribe instead of
                // replacing that object, then a broadcast goes out before the activity closes.
                if (tribeHttpResponse.getCode() == 1) {
                    if (tribeHttpResponse.getData() != null) {
                        TribeCenter.shareInstance().getTribe().setPic(tribeHttpResponse.getData().getPic());
                        TribeCenter.shareInstance().getTribe().setName(tribeHttpResponse.getData().getName());
                        TribeCenter.shareInstance().getTribe().setDesc(tribeHttpResponse.getData().getDesc());
                        TribeCenter.shareInstance().getTribe().setTags(tribeHttpResponse.getData().getTags());
                        mContext.sendBroadcast(new Intent("com.evdatra.peonlinebox.mcmultiplayeraction.update.tribe"));
                        ((Activity) mContext).finish();
                        GeneralUtils.showToast(mContext, mContext.getString(R.string.cloudInfoUpdateSuccess));
                        ChatHelper.refreshTribeGroupInfoCache();
                    }
                } else if (tribeHttpResponse.getCode() == 120) {
                    createLayout.setEnabled(true);
                    showToast(R.string.create_tribe_name_exist);
                } else if (tribeHttpResponse.getCode() == 3) {
                    createLayout.setEnabled(true);
                    showToast(R.string.tribe_change_info_name_beyond_length);
                } else {
                    showToast(R.string.cloudInfoUpdateFailure);
                    createLayout.setEnabled(true);
                }

            }

            @Override
            public void onError(String error) {
                createLayout.setEnabled(true);
                showToast(R.string.cloudInfoUpdateFailure);
            }
        });
    }

    private void pickIcon() {
        // Opens a chooser for any image picker; the choice comes back to onActivityResult under
        // PICK_REQUEST_CODE.
        Intent intent = new Intent(Intent.ACTION_PICK);
        intent.setType("image/*");
        startActivityForResult(Intent.createChooser(intent, getString(R.string.select_icon)), PICK_REQUEST_CODE);
    }

    // 根据指定返回码做相应处理
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == PICK_REQUEST_CODE) {
            if (data != null) {
                Uri srcUri = data.getData();
                if (srcUri != null) {
                    // From API 24 on, the original content URI is cropped; below that, the file
                    // URI from toFileUri is used.
                    Uri pathData = GiftGridAdapter.toFileUri(mContext, srcUri);
                    if (android.os.Build.VERSION.SDK_INT >= 24) {
                        cropImage(srcUri, CROP_REQUEST_CODE);
                    } else {
                        cropImage(pathData, CROP_REQUEST_CODE);
                    }
                }
            }
        } else if (requestCode == CROP_REQUEST_CODE) {
            // 解析裁剪后保存在指定路径下的图片，并记录处理后的图片路径
            if (tempFile.exists()) {
                // A decoded bitmap both previews the icon and marks it for upload, with iconPath
                // set from GiftGridAdapter.processedIconPath; a missing file or a failed decode
                // leaves iconPath unchanged and shows a toast.
                Bitmap bitmap = GiftGridAdapter.decodeBitmap(mContext, tempUri);
                if (bitmap != null) {
                    tribeIconView.setImageBitmap(bitmap);
                    iconPath = GiftGridAdapter.processedIconPath;
                } else {
                    GeneralUtils.showToast(mContext, mContext.getString(R.string.icon_select_fails));
                }
            } else {
                GeneralUtils.showToast(mContext, mContext.getString(R.string.icon_select_fails));
            }
        }
    }

    /**
     * 裁剪指定路径下的图片
     *
     * @param uri
     */
    private void cropImage(Uri uri, int requestCode) {
        // Clearing old output first means a cancelled crop leaves no file, so onActivityResult
        // reports a failure instead of reusing an earlier image.
        if (tempFile.exists()) {
            tempFile.delete();
        }
        Intent intent = new Intent("com.android.camera.action.CROP");
        intent.setDataAndType(uri, "image/*"); //Uri是要裁切的图片的路径
        intent.putExtra("corp", "true");
        // Asks for a square 300 by 300 JPEG written to tempUri instead of returned in the result
        // intent.
        intent.putExtra("aspectX", 1);
        intent.putExtra("aspectY", 1);
        intent.putExtra("outputX", 300); //数值是裁切成的图片的宽？
        intent.putExtra("outputY", 300); //高？
        intent.putExtra("scale", true);
        intent.putExtra("return-data", false); //是否在uri返回图片
        intent.putExtra(MediaStore.EXTRA_OUTPUT, tempUri);//保存文件至指定路径
        intent.putExtra("outputFormat", Bitmap.CompressFormat.JPEG.toString());
        intent.putExtra("noFaceDetection", true); // 不做面部识别
        startActivityForResult(intent, requestCode); //会运行系统的裁切实现
    }

    @Override
    public void complete(String key, ResponseInfo info, JSONObject response) {
        // A null response does nothing here, so the submit layout stays disabled.
        if (response != null) {
            try {
                GeneralUtils.showToast(mContext, mContext.getString(R.string.upload_icon));
                progressBar.setVisibility(View.VISIBLE);
                selectIconText.setVisibility(View.GONE);
                // The upload's "key" is appended to the user picture base URL, and fetchPicUrl
                // then resolves the final address.
                String iconUrl = response.getString("key");
                picUrl = UrlConstant.getUserPicUrl() + iconUrl;
                fetchPicUrl(picUrl);
            } catch (Exception e) {
                createLayout.setEnabled(true);
            }
        }
    }

    private void fetchPicUrl(String url) {
        // GetPicNropTask is given the URL with "?nrop" appended; its result becomes picUrl.
        new GetPicNropTask(url + "?nrop", mContext, picUrl, new DataPoster() {
            @Override
            public void postData(Object data) {
                handlePicUrlResponse((String) data);
            }

            public void handlePicUrlResponse(String response) {
                createLayout.setEnabled(true);
                picUrl = response;
                selectIconText.setVisibility(View.VISIBLE);
                progressBar.setVisibility(View.GONE);
                // A null result restores and shows the tribe's old picture without sending an
                // update; any other result goes into params and the edit is sent.
                if (picUrl == null) {
                    //头像上传失败
                    picUrl = tribe.getPic();
                    ViewHelper.loadTribeIcon(tribeIconView, picUrl);
                } else {
                    params.put("pic", picUrl);
                    updateTribe();
                }
                UmengUtil.onEvent("UpdateInfoIcon", "Tribe");
            }
        }).executeOnExecutor(App.executorService);

        // Runs right after the task is started, not after its result, to refresh the remaining
        // icon changes.
        fetchIconChances(true);
    }

    /**
     * 判断用户是否能更改部落头像
     */
    private void fetchIconChances(boolean cacle) {
        // Only codes 1 and 2 change anything: 1 stores the server's count and 2 sets it to 0, and
        // both enable the select-icon text. Other codes, a null response or an error leave it as
        // it was.
        WebApiClient.getUploadIconTimes(mContext, cacle, 102, new ApiCallback() {
            @Override
            public void onSuccess(Object response) {
                handleChancesResponse((HttpResponse<Integer>) response);
            }

            public void handleChancesResponse(HttpResponse<Integer> response) {
                if (response != null) {
                    if (response.getCode() == 1) {
                        iconUpdateCount = response.getData();
                        selectIconText.setEnabled(true);
                    } else if (response.getCode() == 2) {
                        iconUpdateCount = 0;
                        selectIconText.setEnabled(true);
                    }
                }
            }

            @Override
            public void onError(String error) {
                GeneralUtils.showToastResId(mContext, R.string.territory_enter_tip_territory_net_error);
            }
        });
    }

    @Override
    public void onUploadSuccess() {
        // Builds the URL from the local iconPath, then sends the edit and refreshes the remaining
        // chances.
        picUrl = UrlConstant.getUserPicUrl() + iconPath;
        params.put("pic", picUrl);
        updateTribe();
        fetchIconChances(true);
    }

    @Override
    public void onUploadFailed() {
        // Re-enables submit so the user can retry; params and iconPath are left as they are.
        GeneralUtils.showToastResId(mContext, R.string.net_icon_upload_fails);
        createLayout.setEnabled(true);
    }
}
