/*
 * Runs the screen for publishing a new creative work or editing an existing one. The user collects
 * a name, an author, a price, an inspiration source, notes, images and an optional video, then
 * picks a goods type tag and category tags, and the result is passed to the publish presenter as a
 * PublishItem. initData asks the presenter for goods tags, and onGoodsTab shows them. Picking a
 * tag requests category lists, which onCategoryList stores as flat Tab lists linked by parent_id
 * and shows as root rows. Tag picks are written back onto those shared Tab objects, and the tv_ok
 * branch reads them to build the submission. Upload progress returns through onStartPublish,
 * onPublishProgress and onPublishFail, and onPublish closes the screen.
 */
package com.ixnetor.smyc.ui.main.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.util.SparseArray;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.lcw.library.imagepicker.ImagePicker;
import com.tencent.cos.xml.transfer.COSXMLUploadTask;
import com.ixnetor.smyc.GlideApp;
import com.ixnetor.smyc.R;
import com.ixnetor.smyc.base.BaseActivity;
import com.ixnetor.smyc.base.adapter.TagAdapter2;
import com.ixnetor.smyc.common.GlideEngine;
import com.ixnetor.smyc.common.TextChangeListener;
import com.ixnetor.smyc.entity.MainItem;
import com.ixnetor.smyc.entity.MyImageItem;
import com.ixnetor.smyc.entity.PublishItem;
import com.ixnetor.smyc.entity.Tab;
import com.ixnetor.smyc.entity.TabData;
import com.ixnetor.smyc.entity.User;
import com.ixnetor.smyc.mvp.presenter.IMediaPresenter;
import com.ixnetor.smyc.mvp.presenter.IPublishPresenter;
import com.ixnetor.smyc.mvp.presenter.impl.MediaPresenterImp;
import com.ixnetor.smyc.mvp.presenter.impl.PublishPresenterImp;
import com.ixnetor.smyc.mvp.view.IMediaView;
import com.ixnetor.smyc.mvp.view.IPublishView;
import com.ixnetor.smyc.ui.dialog.LookMediaDialog;
import com.ixnetor.smyc.ui.dialog.UploadFileDialog;
import com.ixnetor.smyc.utils.StringUtils;
import com.ixnetor.smyc.utils.TextUtils;
import com.ixnetor.smyc.utils.Toast;
import com.ixnetor.smyc.utils.UnitUtils;
import com.ixnetor.smyc.utils.ViewUtils;
import com.zhy.view.flowlayout.FlowLayout;
import com.zhy.view.flowlayout.TagAdapter;
import com.zhy.view.flowlayout.TagFlowLayout;

import java.util.ArrayList;
import java.util.List;

import net.cachapa.expandablelayout.ExpandableLayout;

/**
 * Acts as the view for two presenters: the publish presenter handles tags, categories and uploads,
 * and the media presenter is created only when an existing work must be loaded.
 */
public class PublishActivity extends BaseActivity implements IPublishView, IMediaView {

    @BindView(R.id.tv_center)
    TextView tvCenter;

    @BindView(R.id.tv_main)
    TextView tvMain;
    @BindView(R.id.tv_main_sel)
    TextView tvMainSel;

    @BindView(R.id.iv_video)
    ImageView imageVideo;

    @BindView(R.id.et_name)
    EditText etName;
    @BindView(R.id.et_person)
    EditText etPerson;
    @BindView(R.id.et_price)
    EditText etPrice;
    @BindView(R.id.tv_sel_video)
    TextView tvSelVideo;

    @BindView(R.id.cb_pin)
    CheckBox cbPin;

    @BindView(R.id.et_from)
    EditText etFrom;

    @BindView(R.id.et_teshu)
    EditText etTeshu;

    @BindView(R.id.rv_image)
    RecyclerView recycle;

    @BindView(R.id.rv_main)
    RecyclerView rvMain;

    /**
     * Small popup offering a choice between images and video, built once in onCreated; each choice
     * forwards to the same handler as the matching on-screen button.
     */
    private PopupWindow mSelectMediaWindow;
    private UploadFileDialog mUpFileDialog;
    private LookMediaDialog lookDialog;

    /**
     * mainAdapter shows the root tabs of kind 2 in a horizontal row, with at most one marked
     * isCheck; mainListAdapter shows the child groups of that checked root and is refilled while
     * mainAdapter binds.
     */
    private BaseQuickAdapter<Tab, BaseViewHolder> mainAdapter, mainListAdapter;
    /**
     * Its data always ends with a null entry that draws the add button, so the real image count is
     * size minus one, and a size of 1 means no images.
     */
    private BaseQuickAdapter<MyImageItem, BaseViewHolder> albumAdapter;
    /**
     * Shows the root tabs of kind 1 (parent_id 0); each row nests its own list of child groups
     * taken from mTabType1List.
     */
    private BaseQuickAdapter<Tab, BaseViewHolder> categoryAdapter;

    @BindView(R.id.rv_category)
    RecyclerView rvCategory;

    private Tab typeTab;

    @BindView(R.id.rv_main_list)
    RecyclerView rvMainList;

    @BindView(R.id.tag_layout)
    TagFlowLayout tagLayout;

    @BindView(R.id.v_left)
    TextView tvLeftVideo;
    @BindView(R.id.v_right)
    TextView tvRightImage;

    @BindView(R.id.iv_delete)
    ImageView ivDeleteVideo;

    @BindView(R.id.expandable_view)
    ExpandableLayout expandLayout;

    /**
     * Either a device file path (picked or passed in) or the remote media_url of an edited work;
     * null means there is no video.
     */
    private String videoPath;
    private IPublishPresenter mPresenter;
    private IMediaPresenter mMediaInfoPresenter;
    /**
     * Non-null only when editing; it skips the agreement page, triggers loading the existing work
     * and sets isUpdate on submission.
     */
    private String workId;
    /**
     * Set true only when a video comes from the intent or the picker; onMediaInfo leaves it
     * unchanged.
     */
    private boolean isNatVideo;
    /**
     * Full flat lists of roots, groups and leaf tags for kinds 1 and 2, assigned in onCategoryList
     * before the adapters are given new data, because the adapters' convert methods iterate them.
     */
    private List<Tab> mTabType1List, mTabType2List;
    /**
     * The kind of work, either 1 or 2; kind 2 also shows the main selector row and submits its
     * choices.
     */
    private int typeId = 1;
    /**
     * The chosen goods tag, whose id is the category sent with requests and the submission; null
     * blocks submission.
     */
    private TabData mSelectType;

    @BindView(R.id.ll_layout)
    View viewMain;

    @BindView(R.id.fl_protocol)
    View viewProtocol;

    @BindView(R.id.web_protocol)
    WebView webProtocol;

    @BindView(R.id.ck_protocol)
    CheckBox ckProtocol;

    @Override
    public int getLayout() {
        return R.layout.activity_publish;
    }

    @Override
    protected void onCreated(Bundle savedInstanceState) {
        workId = getIntent().getStringExtra("workId");
        mPresenter = new PublishPresenterImp(this);


        // The upload agreement is shown first; the main form stays hidden until the user agrees,
        // unless a work is being edited.
        webProtocol.loadUrl("http://app.example/protocol/shangchuanxuzhi.html");
        // The agree button appears only once the page has finished loading, so the user cannot
        // agree before the text is shown.
        webProtocol.setWebViewClient(new WebViewClient() {
            @Override
            public void onPageFinished(WebView view, String url) {
                View btn = findViewById(R.id.tv_agree);
                if (btn != null) {
                    btn.setVisibility(View.VISIBLE);
                }
            }
        });


        // When editing, the agreement is skipped and the existing work is requested; its data
        // arrives in onMediaInfo.
        if (workId != null) {
            viewProtocol.setVisibility(View.GONE);
            viewMain.setVisibility(View.VISIBLE);
            tvCenter.setText("上传创意");
            mMediaInfoPresenter = new MediaPresenterImp(this);
            mMediaInfoPresenter.getMediaInfo(workId, User.getId());
        }

        // Defaults the author to the user's nickname; onMediaInfo replaces it with the stored
        // author when editing.
        etPerson.setText(User.getUser().nick_name);

        View mediaView = ViewUtils.inflate(R.layout.item_text2);
        // The popup is dismissed first, and the tap is then routed through onClick with the bound
        // view, so its branches in the switch run unchanged.
        View.OnClickListener listener = v -> {
            mSelectMediaWindow.dismiss();
            if (v.getId() == R.id.tv_image) {
                onClick(tvRightImage);
            } else {
                onClick(tvSelVideo);
            }
        };
        mediaView.findViewById(R.id.tv_image).setOnClickListener(listener);
        mediaView.findViewById(R.id.tv_video).setOnClickListener(listener);
        mSelectMediaWindow = ViewUtils.getPopupWindow(mediaView, UnitUtils.dp2px(56), ViewGroup.LayoutParams.WRAP_CONTENT);

        // Initial media comes from intent extras keyed by index as strings, for example a size of
        // 2 reads the keys "0" and "1"; when isVideo is true, key "0" holds the video path and no
        // images are read.
        List<MyImageItem> listData = new ArrayList<>();
        int size = getIntent().getIntExtra("size", 0);
        boolean isVideo = getIntent().getBooleanExtra("isVideo", false);
        if (isVideo) {
            videoPath = getIntent().getStringExtra("0");
            isNatVideo = true;
            ViewUtils.setViewVisible(tvSelVideo, true);
            GlideApp.with(this)
                    .asDrawable()
                    .load(videoPath)
                    .into(imageVideo);
        } else {
            for (int i = 0; i < size; i++) {
                MyImageItem item = new MyImageItem();
                item.path = getIntent().getStringExtra("" + i);
                listData.add(item);
            }
        }

        // trailing null item acts as the "add image" button
        listData.add(null);


        // Remote items (isNotNative) are resolved to full URLs through StringUtils.getUrl, while
        // device paths load as they are; the null entry shows the add icon and hides the delete
        // button.
        albumAdapter = new BaseQuickAdapter<MyImageItem, BaseViewHolder>(R.layout.item_publish_image, listData) {
            @Override
            protected void convert(BaseViewHolder helper, MyImageItem item) {

                if (item != null) {
                    ViewUtils.setViewVisible(helper.getView(R.id.iv_delete), true);
                    GlideApp.with(helper.itemView)
                            .asDrawable()
                            .load(item.isNotNative ? StringUtils.getUrl(item.path) : item.path)
                            .into((ImageView) helper.getView(R.id.iv_image));
                } else {
                    helper.setImageResource(R.id.iv_image, R.drawable.ic_add2);
                    ViewUtils.setViewVisible(helper.getView(R.id.iv_delete), false);
                }
            }
        };

        albumAdapter.addChildClickViewIds(R.id.iv_image, R.id.iv_delete);
        albumAdapter.setOnItemChildClickListener((base, v, position) -> {

            // The trailing null entry acts as the add button and opens the multi-image picker.
            if (albumAdapter.getItem(position) == null) {
                onClick(tvRightImage);
            } else {
                if (v.getId() == R.id.iv_image) {
                    // The preview list holds only the non-null items; because the null entry is
                    // last, an adapter position of a real image equals its index in lookData.
                    List<MainItem.Albums> lookData = new ArrayList<>();
                    for (MyImageItem img : albumAdapter.getData()) {
                        if (img != null) {
                            MainItem.Albums data = new MainItem.Albums();
                            data.isFile = true;
                            data.original_path = img.path;
                            lookData.add(data);
                        }
                    }
                    if (lookData.size() > 0) {
                        // One preview dialog is created lazily and reused, with its data reset on
                        // each open.
                        if (lookDialog == null) {
                            lookDialog = new LookMediaDialog();
                        }
                        lookDialog.setData(lookData, position);
                        lookDialog.show(getSupportFragmentManager());
                    }
                }

                if (v.getId() == R.id.iv_delete) {
                    // Once only the null entry remains (size 1), the strip is hidden and the large
                    // add-image button is shown again.
                    albumAdapter.remove(position);
                    if (albumAdapter.getData().size() == 1) {
                        ViewUtils.setViewVisible(false, recycle);
                        ViewUtils.setViewVisible(true, tvRightImage);
                    }
                }
            }

        });

        recycle.setLayoutManager(new LinearLayoutManager(this, RecyclerView.HORIZONTAL, false));
        recycle.setAdapter(albumAdapter);


        // For each root with a non-zero id, the row holds a nested list of the root's child
        // groups, and each group shows a flow layout of its own children from mTabType1List, plus
        // an optional custom-entry tag.
        categoryAdapter = new BaseQuickAdapter<Tab, BaseViewHolder>(R.layout.layout_category_item) {
            @Override
            protected void convert(BaseViewHolder helper, Tab item) {
                helper.setText(R.id.tv_name, item.title);
                // A root with id 0 shows only its title and gets no nested list.
                ViewUtils.setViewVisible(helper.getView(R.id.rv_view), item.id != 0);
                if (item.id != 0) {
                    RecyclerView recycle = helper.itemView.findViewById(R.id.rv_view);
                    List<Tab> list = new ArrayList<>();
                    for (Tab tab : mTabType1List) {
                        if (tab.parent_id == item.id) {
                            list.add(tab);
                        }
                    }
                    BaseQuickAdapter<Tab, BaseViewHolder> adapter = new BaseQuickAdapter<Tab, BaseViewHolder>(R.layout.layout_category, list) {
                        @Override
                        protected void convert(BaseViewHolder helper, Tab item) {
                            helper.setText(R.id.tv_name, item.title);
                            TagFlowLayout flowLayout = helper.itemView.findViewById(R.id.flow_layout);
                            View inputView = helper.itemView.findViewById(R.id.fl_dingyi);

                            List<Tab> list = new ArrayList<>();
                            for (Tab tab : mTabType1List) {
                                if (tab.parent_id == item.id) {
                                    list.add(tab);
                                }
                            }
                            // Unless the group sets noDefine, a custom tag with id -1 is appended;
                            // its obj holds the group's EditText and isInput makes that input
                            // visible when the tag is picked.
                            if (!item.noDefine) {
                                Tab dingyi = new Tab();
                                dingyi.id = -1;
                                dingyi.obj = inputView.findViewById(R.id.et_input);
                                dingyi.isInput = true;
                                dingyi.title = "自定义";
                                list.add(dingyi);
                            }

                            flowLayout.setAdapter(new TagAdapter<Tab>(list) {
                                @Override
                                public View getView(FlowLayout parent, int position, Tab t) {
                                    TextView layout = (TextView) ViewUtils.inflate(R.layout.item_tag2, flowLayout, false);
                                    layout.setText(t.title);
                                    return layout;
                                }

                                @Override
                                public void unSelected(int position, View view) {

                                    // Clearing a pick resets the group Tab and hides its input;
                                    // tv_ok then skips the group because isSelect is false.
                                    if (position < list.size()) {
                                        item.selectId = 0;
                                        item.selectName = null;
                                        item.obj = null;
                                        item.isSelect = false;
                                        ViewUtils.setViewVisible(inputView, false);
                                    }


                                }
                            });

                            // Only the first selected position is used. The group Tab records the
                            // pick, using selectId for tags whose parent_id is -2 and the tag's id
                            // otherwise. It also stores obj, which is the EditText for the custom
                            // tag and null for a fixed tag, and tv_ok later reads this.
                            flowLayout.setOnSelectListener(selectPosSet -> {
                                if (selectPosSet.size() > 0) {
                                    int index = selectPosSet.iterator().next();
                                    if (index < list.size()) {
                                        Tab tab = list.get(index);
                                        ViewUtils.setViewVisible(inputView, tab.isInput);
                                        item.isSelect = true;
                                        item.selectId = tab.parent_id == -2 ? tab.selectId : tab.id;
                                        item.selectName = tab.title;
                                        item.obj = tab.obj;
                                    }
                                }
                            });
                        }
                    };

                    recycle.setLayoutManager(new LinearLayoutManager(recycle.getContext()));
                    recycle.setAdapter(adapter);
                }
            }
        };

        // Tapping a category row toggles its expandable section and swaps the trailing arrow to
        // match.
        categoryAdapter.setOnItemClickListener((base, v, position) -> {
            TextView tv = (TextView) categoryAdapter.getViewByPosition(position, R.id.tv_name);
            ExpandableLayout layout = (ExpandableLayout) categoryAdapter.getViewByPosition(position, R.id.expandable_view);
            if (layout.isExpanded()) {
                layout.collapse();
                ViewUtils.addDrawable(tv, R.drawable.ic_arrow_right, 2);
            } else {
                layout.expand();
                ViewUtils.addDrawable(tv, R.drawable.ic_arrow_down, 2);
            }
        });

        rvCategory.setLayoutManager(new LinearLayoutManager(this));
        rvCategory.setAdapter(categoryAdapter);


        initMainLayout();

        // Shows a live warning for prices below 400; unparseable text counts as 0, so "12a" also
        // warns. Empty text is skipped here and rejected separately in tv_ok.
        etPrice.addTextChangedListener(new TextChangeListener() {
            @Override
            public void afterTextChanged(Editable editable) {
                if (editable.toString().length() > 0) {
                    if (parsePrice(editable.toString()) < 400) {
                        etPrice.setError("输入的价格不能低于400元");
                    }
                }
            }
        });


    }

    /**
     * Builds the kind-2 selector: a horizontal row of root tabs with one checked at a time, and
     * below it the tag groups of the checked root, which use the same pick and custom-entry rules
     * as the category adapter.
     */
    private void initMainLayout() {
        // Binding the checked root also refills mainListAdapter with that root's children from
        // mTabType2List, so the lower list follows whichever root is checked.
        mainAdapter = new BaseQuickAdapter<Tab, BaseViewHolder>(R.layout.item_publish_main) {
            @Override
            protected void convert(BaseViewHolder helper, Tab item) {
                ((CheckBox) helper.getView(R.id.cb_title)).setChecked(item.isCheck);
                helper.setText(R.id.cb_title, item.title);
                if (item.isCheck) {
                    List<Tab> list = new ArrayList<>();
                    for (Tab tb : mTabType2List) {
                        if (tb.parent_id == item.id) {
                            list.add(tb);
                        }
                    }
                    mainListAdapter.setList(list);
                }
            }
        };
        // Only an unchecked root reacts: the first checked root found is unchecked, the tapped one
        // is checked, and a full refresh rebinds them. For example, with roots A (checked) and B,
        // tapping B leaves only B checked and loads B's groups.
        mainAdapter.setOnItemClickListener((base, view, position) -> {
            System.out.println("======================mainAdapter===>");
            Tab data = mainAdapter.getItem(position);
            if (!data.isCheck) {
                int i = 0;
                for (Tab tab : mainAdapter.getData()) {
                    if (tab.isCheck) {
                        tab.isCheck = false;
                        break;
                    }
                    i++;
                }
                data.isCheck = true;
                mainAdapter.notifyDataSetChanged();
            }
        });

        rvMain.setLayoutManager(new LinearLayoutManager(this, RecyclerView.HORIZONTAL, false));
        rvMain.setAdapter(mainAdapter);


        // Same group and tag behaviour as the nested adapter in categoryAdapter, but it reads
        // mTabType2List and writes picks onto the kind-2 group Tabs.
        mainListAdapter = new BaseQuickAdapter<Tab, BaseViewHolder>(R.layout.layout_category) {
            @Override
            protected void convert(BaseViewHolder helper, Tab item) {
                helper.setText(R.id.tv_name, item.title);
                TagFlowLayout flowLayout = helper.itemView.findViewById(R.id.flow_layout);
                View inputView = helper.itemView.findViewById(R.id.fl_dingyi);

                List<Tab> list = new ArrayList<>();
                for (Tab tab : mTabType2List) {
                    if (tab.parent_id == item.id) {
                        list.add(tab);
                    }
                }
                if (!item.noDefine) {
                    Tab dingyi = new Tab();
                    dingyi.id = -1;
                    dingyi.obj = inputView.findViewById(R.id.et_input);
                    dingyi.isInput = true;
                    dingyi.title = "自定义";
                    list.add(dingyi);
                }

                flowLayout.setAdapter(new TagAdapter<Tab>(list) {
                    @Override
                    public View getView(FlowLayout parent, int position, Tab t) {
                        TextView layout = (TextView) ViewUtils.inflate(R.layout.item_tag2, flowLayout, false);
                        layout.setText(t.title);
                        return layout;
                    }

                    @Override
                    public void unSelected(int position, View view) {

                        // Clearing a pick resets the group Tab and hides its input field.
                        if (position < list.size()) {
                            item.selectId = 0;
                            item.selectName = null;
                            item.obj = null;
                            item.isSelect = false;
                            ViewUtils.setViewVisible(inputView, false);
                        }


                    }
                });

                // Records the first selected tag on the group Tab; obj is the EditText only for
                // the custom tag.
                flowLayout.setOnSelectListener(selectPosSet -> {
                    if (selectPosSet.size() > 0) {
                        int index = selectPosSet.iterator().next();
                        if (index < list.size()) {
                            Tab tab = list.get(index);
                            ViewUtils.setViewVisible(inputView, tab.isInput);
                            item.isSelect = true;
                            item.selectId = tab.parent_id == -2 ? tab.selectId : tab.id;
                            item.selectName = tab.title;
                            item.obj = tab.obj;
                        }
                    }
                });
            }
        };
        rvMainList.setLayoutManager(new LinearLayoutManager(this));
        rvMainList.setAdapter(mainListAdapter);
    }

    /**
     * Requests the goods type tags; the list arrives in onGoodsTab.
     */
    @Override
    public void initData() {
        mPresenter.getGoodsTab("goods", 5210);

    }

    /**
     * Also called directly from code with bound views, so that the popup, the album and the video
     * area reuse these branches.
     */
    @OnClick({R.id.v_right, R.id.v_left, R.id.tv_sel_video, R.id.iv_delete, R.id.iv_video, R.id.tv_main_sel,
            R.id.rb_type1, R.id.rb_type2, R.id.tv_ok, R.id.tv_left, R.id.tv_agree})
    public void onClick(View v) {
        switch (v.getId()) {

            case R.id.tv_agree:
                viewProtocol.setVisibility(View.GONE);
                viewMain.setVisibility(View.VISIBLE);
                tvCenter.setText("上传创意");
                break;
            case R.id.tv_left:
                finish();
                break;

            // Switching to kind 1 hides the main selector and reloads the kind-1 categories for
            // the chosen tag, if one is set.
            case R.id.rb_type1:
                if (typeId != 1) {
                    typeId = 1;
                    ViewUtils.setViewVisible(false, tvMain, rvMain);
                    ViewUtils.setViewVisible(false, tvMainSel, expandLayout);
                    if (mSelectType != null)
                        mPresenter.getCategoryList2(mSelectType.id, 0, typeId);
                }
                break;

            // Switching to kind 2 empties the group list, shows the selector, and requests both
            // kinds. onCategoryList routes kind 2 to the root row and kind 1 to the category list.
            case R.id.rb_type2:
                if (typeId != 2) {
                    typeId = 2;
                    mainListAdapter.getData().clear();
                    mainListAdapter.notifyDataSetChanged();
                    ViewUtils.setViewVisible(true, tvMainSel, expandLayout);
                    ViewUtils.setViewVisible(true, tvMain, rvMain);
                    if (mSelectType != null) {
                        mPresenter.getCategoryList2(mSelectType.id, 0, typeId);
                        mPresenter.getCategoryList2(mSelectType.id, 0, 1);
                    }
                }

                break;

            case R.id.tv_main_sel:
                if (expandLayout.isExpanded()) {
                    expandLayout.collapse();
                    ViewUtils.addDrawable(tvMainSel, R.drawable.ic_arrow_right, 2);
                } else {
                    expandLayout.expand();
                    ViewUtils.addDrawable(tvMainSel, R.drawable.ic_arrow_down, 2);
                }
                break;

            // With no video the picker opens; otherwise the video (device path or remote URL)
            // plays in SimplePlayActivity.
            case R.id.v_left:
            case R.id.iv_video:
                if (videoPath == null) {
                    onClick(tvSelVideo);
                } else {
                    startActivity(new Intent(this, SimplePlayActivity.class).putExtra("url", videoPath));
                }
                break;

            // This is the video's delete button; album delete buttons are handled by the album
            // adapter's child-click listener.
            case R.id.iv_delete:
                videoPath = null;
                ViewUtils.setViewVisible(false, imageVideo, tvSelVideo, ivDeleteVideo);
                ViewUtils.setViewVisible(true, tvLeftVideo);
                break;

            // The picker allows exactly one video; its result replaces videoPath and shows the
            // thumbnail and delete controls.
            case R.id.tv_sel_video:
                ImagePicker.getInstance()
                        .showCamera(false)
                        .showImage(false)
                        .showVideo(true)
                        .setMaxCount(1)
                        .setImageLoader(new GlideEngine())
                        .setResultListener(list -> {
                            isNatVideo = true;
                            videoPath = list.get(0);
                            ViewUtils.setViewVisible(false, tvLeftVideo);
                            ViewUtils.setViewVisible(true, imageVideo, tvSelVideo, ivDeleteVideo);
                            GlideApp.with(this)
                                    .asDrawable()
                                    .load(videoPath)
                                    .into(imageVideo);
                        })
                        .start(this);
                break;
            // Up to 9 images per pick, each inserted just before the trailing null entry. For
            // example, [a, null] becomes [a, b, null] when b is added at index 1.
            case R.id.v_right:
                ImagePicker.getInstance()
                        .showCamera(true)
                        .showImage(true)
                        .showVideo(false)
                        .setMaxCount(9)
                        .setImageLoader(new GlideEngine())
                        .setResultListener(list -> {
                            ViewUtils.setViewVisible(false, tvRightImage);
                            ViewUtils.setViewVisible(true, recycle);
                            for (String path : list) {
                                MyImageItem my = new MyImageItem();
                                my.path = path;
                                albumAdapter.addData(albumAdapter.getData().size() - 1, my);
                            }
                        })
                        .start(this);
                break;
            // Checks run in order, and the first one that fails shows its message and stops
            // submission: name, at least one image, a chosen tag, a price that is present and at
            // least 400, then the inspiration source.
            case R.id.tv_ok:

                if (TextUtils.isEmpty(etName)) {
                    Toast.show("好的作品应该有个名称");
                    return;
                }
                if (albumAdapter.getData().size() == 1) {
                    Toast.show("请至少上传一张图稿");
                    return;
                }
                if (mSelectType == null) {
                    Toast.show("至少选择一个分类标签");
                    return;
                }
                if (TextUtils.isEmpty(etPrice)) {
                    Toast.show("请输入您期待的价格");
                    return;
                }
                if (parsePrice(etPrice.getText().toString()) < 400) {
                    Toast.show("输入的价格不能低于400元");
                    return;
                }
                if (TextUtils.isEmpty(etFrom)) {
                    Toast.show("说说你的灵感来源吧");
                    return;
                }

                PublishItem publishItem = new PublishItem();
                // Maps tag ids to the chosen value: the custom text when the group holds an
                // EditText, otherwise the picked tag's title. A repeated id overwrites the earlier
                // value.
                SparseArray<String> array = new SparseArray<>();
                List<Tab> list = categoryAdapter.getData();
                for (Tab tab : list) {
                    // Roots with non-positive ids are skipped; for the others, every child group
                    // from mTabType1List with a pick is collected.
                    if (tab.id > 0) {
                        for (Tab child : mTabType1List) {
                            if (child.parent_id == tab.id && child.isSelect) {
                                if (child.obj != null) {
                                    // An empty custom entry adds nothing for that group.
                                    if (TextUtils.hasText(((EditText) child.obj))) {
                                        array.put(child.id, ((EditText) child.obj).getText().toString());
                                    }
                                } else {
                                    array.put(child.id, child.selectName);
                                }
                            }
                        }
                    }
                }

                // For kind 2, the checked root becomes paramId and is stored with its own title,
                // and then its picked groups from mTabType2List are added the same way.
                if (typeId == 2) {
                    for (Tab tab : mainAdapter.getData()) {
                        if (tab.isCheck) {
                            publishItem.paramId = "" + tab.id;
                            array.put(tab.id, tab.title);
                        }
                        if (tab.isCheck && tab.id > 0) {
                            for (Tab child : mTabType2List) {
                                if (child.parent_id == tab.id && child.isSelect) {
                                    if (child.obj != null) {
                                        if (TextUtils.hasText(((EditText) child.obj))) {
                                            array.put(child.id, ((EditText) child.obj).getText().toString());
                                        }
                                    } else {
                                        array.put(child.id, child.selectName);
                                    }
                                }
                            }
                        }
                    }
                }

                // Kind and category ids are sent as strings; isUpdate follows from whether workId
                // was supplied.
                publishItem.typeId = "" + typeId;
                publishItem.userId = User.getId();
                publishItem.channelName = "goods";
                publishItem.categoryId = mSelectType.id;
                publishItem.array = array;
                publishItem.title = etName.getText().toString();
                publishItem.author = etPerson.getText().toString();
                publishItem.source = etFrom.getText().toString();
                publishItem.price = etPrice.getText().toString();
                publishItem.canPin = cbPin.isChecked();
                publishItem.content = etTeshu.getText().toString().trim();
                publishItem.workId = workId;
                publishItem.isUpdate = workId != null;
                //subList 是 fromIndex inclusive 但 toIndex exclusive
                if (albumAdapter.getData().size() > 1) {
                    // Copies every entry except the trailing null, so images holds only real
                    // items.
                    publishItem.images = new ArrayList<>(albumAdapter.getData().subList(0, albumAdapter.getData().size() - 1));
                }
                publishItem.isNatVideo = isNatVideo;
                publishItem.videoUrl = videoPath;

                // The presenter reports back through onStartPublish, onPublishProgress,
                // onPublishFail and onPublish.
                mPresenter.publish(publishItem);

                break;
            default:
                break;
        }
    }


    /**
     * Fills the form from an existing work; its album URLs are marked isNotNative so the album
     * adapter resolves them as remote addresses.
     */
    @Override
    public void onMediaInfo(MainItem data) {

        List<MyImageItem> list = new ArrayList<>();
        for (MainItem.Albums albums : data.albums) {
            MyImageItem item = new MyImageItem();
            item.isNotNative = true;
            item.path = albums.original_url;
            list.add(item);
        }

        // A stored video replaces videoPath and shows its thumbnail and delete controls.
        if (TextUtils.hasText(data.media_url)) {
            videoPath = data.media_url;
            ViewUtils.setViewVisible(false, tvLeftVideo);
            ViewUtils.setViewVisible(true, imageVideo, tvSelVideo, ivDeleteVideo);
            GlideApp.with(this)
                    .asDrawable()
                    .load(videoPath)
                    .into(imageVideo);
        }

        if (list.size() > 0) {
            ViewUtils.setViewVisible(false, tvRightImage);
            ViewUtils.setViewVisible(true, recycle);
            // Existing images are inserted before the trailing null entry, after any images passed
            // in the intent.
            albumAdapter.addData(albumAdapter.getData().size() - 1, list);
        }


        cbPin.setChecked(data.is_grp == 1);
        etPerson.setText(data.author);
        etName.setText(data.title);
        etFrom.setText(data.source);
        // The stored price is shown as text, so the price listener runs its below-400 check on it.
        etPrice.setText("" + data.user_price);
        etTeshu.setText(data.content);
        // The work's type tag and kind are chosen again, as a pick of them would.
        mSelectType = new TabData();
        mSelectType.id = "" + data.category_id;
        // The click runs the kind-2 branch of onClick, which sets typeId to 2 and, because
        // mSelectType is now set, requests both kinds.
        if (data.type_id == 2) findViewById(R.id.rb_type2).performClick();

        // Requests categories for the current typeId, which stays 1 for a kind-1 work.
        mPresenter.getCategoryList2("" + data.category_id, 0, typeId);

    }

    /**
     * Shows the goods tags; picking one becomes mSelectType and reloads the categories, and
     * clearing it empties the chosen tag and the dependent lists.
     */
    @Override
    public void onGoodsTab(List<TabData> list) {
        tagLayout.setAdapter(new TagAdapter2<TabData>(list) {
            @Override
            public View getView(FlowLayout parent, int position, TabData item) {
                TextView layout = (TextView) ViewUtils.inflate(R.layout.item_tag3, tagLayout, false);
                layout.setText(item.title);
                return layout;
            }

            @Override
            public void onSelected(int position, View view) {
                // The old kind-2 roots and groups are cleared before new lists are requested for
                // the newly picked tag.
                mSelectType = getItem(position);
                mainAdapter.getData().clear();
                mainListAdapter.getData().clear();
                mainAdapter.notifyDataSetChanged();
                mainListAdapter.notifyDataSetChanged();
                mPresenter.getCategoryList2(mSelectType.id, 0, typeId);
                if (typeId == 2) {
                    // In kind 2 the kind-1 categories are requested as well, because both sections
                    // are visible.
                    mPresenter.getCategoryList2(mSelectType.id, 0, 1);
                }

            }

            @Override
            public void unSelected(int position, View view) {
                mSelectType = null;
                categoryAdapter.getData().clear();
                categoryAdapter.notifyDataSetChanged();
                mainAdapter.getData().clear();
                mainAdapter.notifyDataSetChanged();
            }
        });

    }

    /**
     * Roots are the tabs whose parent_id is 0; the full list is kept for child lookups, and a null
     * list changes nothing.
     */
    @Override
    public void onCategoryList(List<Tab> list, int type) {
        if (list != null) {
            List<Tab> parent = new ArrayList<>();
            for (Tab tab : list) {
                if (tab.parent_id == 0) {
                    parent.add(tab);
                }
            }

            if (type == 1) {
                mTabType1List = list;
                categoryAdapter.setNewData(parent);
            }
            if (type == 2) {
                mTabType2List = list;
                // The first kind-2 root is checked in advance so that binding it fills
                // mainListAdapter straight away.
                if (!parent.isEmpty()) parent.get(0).isCheck = true;
                mainAdapter.setNewData(parent);
            }
        }
    }


    @Override
    public void onPublish() {
        // Called after publishing succeeds; closing the screen ends the flow.
        finish();
    }


    @Override
    public void onStartPublish(COSXMLUploadTask task) {
        // One upload dialog is reused across uploads. show() is skipped while it is already
        // added, so a second start only swaps the task.
        if (mUpFileDialog == null) {
            mUpFileDialog = new UploadFileDialog();
        }
        mUpFileDialog.setTask(task);
        if (!mUpFileDialog.isAdded()) {
            mUpFileDialog.show(getSupportFragmentManager());
        }
    }

    @Override
    public void onPublishProgress(int progress, int count, int cur, boolean dismiss) {
        // Progress updates are ignored if no upload dialog was created; the dismiss flag closes
        // the dialog after the final update.
        if (mUpFileDialog != null) {
            mUpFileDialog.progress(progress);
            mUpFileDialog.setTvProgress(cur, count);
            if (dismiss) {
                mUpFileDialog.dismiss();
            }
        }
    }

    @Override
    public void onPublishFail(Exception e) {
        // A null exception still shows the failure message, with an empty detail.
        Toast.showLong("文件上传失败: " + ((e != null) ? e.getMessage() : ""));
    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
    }

    /**
     * Returns 0 for text that does not parse, so both price checks treat such input as below 400;
     * Double.parseDouble also accepts decimals, for example "400.5".
     */
    private static double parsePrice(String text) {
        try {
            return Double.parseDouble(text);
        } catch (NumberFormatException e) {
            return 0;
        }
    }
}
