/*
 * Lists the students of one class, sorted by the first pinyin letter of each name, with a sticky
 * letter header, a search box and a count. getHttpData picks the class from intent extras for
 * managers, or from the user's role otherwise, and asks the presenter for the list. The presenter
 * calls back showList, which builds sortable copies, keeps them in totalBean as the unfiltered
 * source and fills mDataList. filterData rebuilds mDataList from totalBean on every keystroke.
 * Adding a student or opening one starts a screen with request code 100, and result 300 reloads
 * the list.
 */
package com.pingan.project.pajx.teacher.myclass;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.net.Uri;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.android.arouter.launcher.ARouter;
import com.lsh.lshrecyclerviewadapter.BaseAdapter;
import com.pingan.project.lib_comm.CommUtil;
import com.pingan.project.lib_comm.base.BaseRecyclerAct;
import com.pingan.project.lib_comm.bean.UserRoleBean;
import com.pingan.project.lib_comm.utils.PinyinUtil;
import com.pingan.project.pajx.teacher.R;
import com.pingan.project.pajx.teacher.bean.ContactBean;
import com.pingan.project.pajx.teacher.bean.MyClassBean;
import com.pingan.project.pajx.teacher.myclass.addstu.AddStudentActivity;
import com.pingan.project.pajx.teacher.myclass.addstu.StudentInfoActivity;
import com.pingan.project.pajx.teacher.myclass.sort.PinyinComparator;

import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;

@Route(path = "/main/MyClassActivity")
public class MyClassActivity extends BaseRecyclerAct<MyClassBean, MyClassPresenter, IMyClassView> implements IMyClassView {

    /**
     * Kept so onDestroy can dismiss a contact dialog that is still open.
     */
    private AlertDialog dialog;
    private TextView tvHead;
    private TextView tvRate;
    private TextView tvTips;
    /**
     * Full sorted list from the last non-empty load. It stays null until then, and filterData does
     * nothing while it is null or empty.
     */
    private List<MyClassBean> totalBean;
    private PinyinComparator pinyinComparator;
    private SortAdapter adapter;
    /**
     * Request parameters for the student list; cleared and refilled on each load.
     */
    private LinkedHashMap<String, String> map = new LinkedHashMap<>();
    private UserRoleBean roleBean;
    /**
     * True when the role is not a normal teacher. It chooses the "joined/total" count format and
     * is passed to SortAdapter.
     */
    private boolean hasBusiness;
    /**
     * Class and grade of the list shown. getHttpData sets them, and the add-student, student-info
     * and QR screens read them.
     */
    private String cls_id = "";
    private String cls_name = "";
    private String gra_id = "";
    private String gra_name = "";

    /**
     * Copies the fields the list needs into new beans and gives each one a sort letter. A first
     * spell starting with "z" gives "Z", while one starting with a digit or a symbol gives "#". A
     * student whose conversion throws, for example because the spell is empty and substring(0, 1)
     * fails, is left out, so the result can be shorter than the input.
     */
    private List<MyClassBean> filledData(List<MyClassBean> dataBeans) {
        List<MyClassBean> dataBeanList = new ArrayList<>();
        for (int i = 0; i < dataBeans.size(); i++) {
            MyClassBean dataBean = new MyClassBean();
            dataBean.setStu_name(dataBeans.get(i).getStu_name());
            dataBean.setStu_id(dataBeans.get(i).getStu_id());
            dataBean.setApp_flag(dataBeans.get(i).getApp_flag());
            dataBean.setOpen_flag(dataBeans.get(i).getOpen_flag());
            dataBean.setCard_flag(dataBeans.get(i).getCard_flag());
            dataBean.setStu_no(dataBeans.get(i).getStu_no());
            dataBean.setStu_sex(dataBeans.get(i).getStu_sex());
            try {
                String pinyin = PinyinUtil.getFirstSpell(dataBeans.get(i).getStu_name());
                String sortString = pinyin.substring(0, 1).toUpperCase();
                // 正则表达式，判断首字母是否是英文字母
                if (sortString.matches("[A-Z]")) {
                    dataBean.setSortLetters(sortString.toUpperCase());
                } else {
                    dataBean.setSortLetters("#");
                }
                dataBeanList.add(dataBean);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return dataBeanList;
    }

    /**
     * Empty text restores the whole list. Otherwise a student is kept when the name contains the
     * text, or when the first letter of its full pinyin equals the text, ignoring case; typing "l"
     * keeps every name whose pinyin starts with l.
     */
    private void filterData(String filterString) {//按姓名或拼音首字母筛选
        if (totalBean == null || totalBean.size() <= 0) {
            return;
        }
        // mDataList is the adapter's backing list, so it is refilled in place instead of being
        // replaced.
        mDataList.clear();
        if (TextUtils.isEmpty(filterString)) {
            mDataList.addAll(totalBean);
        } else {
            for (MyClassBean beans : totalBean) {
                String name = beans.getStu_name();
                String py = PinyinUtil.getPingYin(beans.getStu_name());
                String pys = py.substring(0, 1).toUpperCase();

                // A student matches when the name contains the text or the uppercased first pinyin
                // letter equals the text, ignoring case.
                if (name.contains(filterString) || pys.equalsIgnoreCase(filterString)) {
                    mDataList.add(beans);
                }
            }
        }
        // 根据a-z进行排序
        Collections.sort(mDataList, pinyinComparator);
        // The count is taken from the filtered list, so the header shows how many students match
        // the search.
        setNum();
        mAdapter.notifyDataSetChanged();
    }

    /**
     * Counts students with open_flag of 1 or more as joined. With 3 of 40 joined, a business role
     * sees "3/40人", while others see the total label and "40人".
     */
    @SuppressLint("SetTextI18n")
    private void setNum() {
        int hasJoin = 0;
        for (MyClassBean bean : mDataList) {
            if (bean.getOpen_flag() >= 1) {
                hasJoin++;
            }
        }

        if (hasBusiness) {
            tvRate.setText(hasJoin + "/" + mDataList.size() + "人");
        } else {
            tvTips.setText("总人数");
            tvRate.setText(mDataList.size() + "人");
        }
    }

    @Override
    protected MyClassPresenter initPresenter() {
        return new MyClassPresenter();
    }

    @Override
    protected void getHttpData() {
        // This local value shadows the roleBean field; in the non-manager branch it must not be
        // null.
        UserRoleBean roleBean = getUserRoleBean();
        map.clear();
        // Managers can open any class, so its id and names come from the launching intent;
        // getStringExtra gives null for any extra left out.
        if (CommUtil.isManager(mContext)) {
            cls_id = getIntent().getStringExtra("cls_id");
            cls_name = getIntent().getStringExtra("cls_name");
            gra_id = getIntent().getStringExtra("gra_id");
            gra_name = getIntent().getStringExtra("gra_name");
        } else {
            cls_id = roleBean.getCls_id();
            cls_name = roleBean.getCls_name();
            gra_name = roleBean.getGra_name();
            gra_id = roleBean.getGra_id();
        }

        map.put("cls_id", cls_id);

        mPresenter.getStuList(map);
    }

    @Override
    protected void getLayoutId() {
        setContentView(R.layout.layout_my_class);
    }

    /**
     * The adapter is also kept in the adapter field, because initView uses it to attach the item
     * click listener.
     */
    @Override
    protected BaseAdapter<MyClassBean> getRecyclerAdapter() {
        adapter = new SortAdapter(this, mDataList, hasBusiness);
        return adapter;
    }

    /**
     * If the role or its is_manager value is missing, hasBusiness keeps its default of false.
     */
    @Override
    protected void initRecyclerView() {
        super.initRecyclerView();
        roleBean = getUserRoleBean();
        if (roleBean != null && roleBean.getIs_manager() != null) {
            hasBusiness = !CommUtil.isNormalTeacher(roleBean.getPajx_user_type(), roleBean.getIs_manager());
        }
    }

    @Override
    protected void initView() {
        super.initView();
        setHeadTitle("我的班级");
        ImageView ivAdd = setToolBarViewStubImageRes(R.drawable.add_student);
        ImageView ivQr = setViewStubImageRes(R.drawable.my_class_code);
        ivAdd.setOnClickListener(v -> {
            Intent intent = new Intent(mContext, AddStudentActivity.class);
            intent.putExtra("cls_id", cls_id);
            intent.putExtra("cls_name", cls_name);
            intent.putExtra("gra_id", gra_id);
            intent.putExtra("gra_name", gra_name);
            // Request code 100 is matched in onActivityResult, which reloads the list after a
            // change.
            startActivityForResult(intent, 100);
        });

        // The same test as hasBusiness: only roles other than a normal teacher may add students.
        if (!CommUtil.isNormalTeacher(roleBean.getPajx_user_type(), roleBean.getIs_manager())) {
            ivAdd.setVisibility(View.VISIBLE);
        } else {
            ivAdd.setVisibility(View.GONE);
        }

        String scl_cls_qrcode = roleBean.getScl_cls_qrcode();
        // The class QR button appears only when the role's scl_cls_qrcode flag is exactly "1".
        if (!TextUtils.isEmpty(scl_cls_qrcode) && scl_cls_qrcode.equals("1")) {
            ivQr.setVisibility(View.VISIBLE);
        } else {
            ivQr.setVisibility(View.GONE);
        }
        ivQr.setOnClickListener(v ->
                ARouter.getInstance().build("/personal/TwoDimensionCode")
                        .withString("title", "一班一码")
                        .withString("scl_cls_id", cls_id)
                        .withBoolean("is_class", true)
                        .navigation());

        tvHead = findViewById(R.id.tvHead);
        tvRate = findViewById(R.id.tvRate);
        tvTips = findViewById(R.id.tvTips);

        // Drives the sticky letter header as the list scrolls, reading state that the adapter
        // leaves on each item view.
        mRvList.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);

                // The item at the header's horizontal middle, 5px below the top, is the group now
                // at the top; its content description holds the letter to show.
                View stickyInfoView = recyclerView.findChildViewUnder(tvHead.getMeasuredWidth() / 2, 5);
                if (stickyInfoView != null && stickyInfoView.getContentDescription() != null) {
                    tvHead.setText(String.valueOf(stickyInfoView.getContentDescription()));
                }

                // The item just below the header's bottom edge decides whether the header is
                // pushed up by the next group.
                View transInfoView = recyclerView.findChildViewUnder(tvHead.getMeasuredWidth() / 2, tvHead.getMeasuredHeight() + 1);

                if (transInfoView != null && transInfoView.getTag() != null) {
                    int transViewStatus = (int) transInfoView.getTag();
                    // Because that item covers y = header height + 1, dealtY is at most 1. With a
                    // 40px header and the next group starting at top 30, dealtY is -10, so the
                    // header moves up 10px as the new group arrives.
                    int dealtY = transInfoView.getTop() - tvHead.getMeasuredHeight();
                    // 2: item starts a new letter group, 3: item without group header
                    if (transViewStatus == 2) {
                        if (transInfoView.getTop() > 0) {
                            tvHead.setTranslationY(dealtY);
                        } else {
                            tvHead.setTranslationY(0);
                        }
                    } else if (transViewStatus == 3) {
                        tvHead.setTranslationY(0);
                    }
                }
            }
        });

        EditText etSearch = findViewById(R.id.etSearch);
        etSearch.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Filtering runs on every change, including a cleared box, which restores the full
                // list.
                filterData(s.toString());
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });

        adapter.setmListener(new OnStuItemClickListener() {
            @Override
            public void setOnClickListener(View v, int pos) {
                // pos indexes mDataList, which holds the filtered and sorted rows, so it matches
                // what is on screen.
                MyClassBean bean = mDataList.get(pos);
                Intent intent = new Intent(mContext, StudentInfoActivity.class);
                intent.putExtra("stu_id", bean.getStu_id());
                intent.putExtra("cls_id", cls_id);
                startActivityForResult(intent, 100);
            }

            @Override
            public void OnLongClickListener(int pos) {
            }
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only result 300 from one of this screen's request-100 launches triggers a reload through
        // pullDown.
        if (requestCode == 100 && resultCode == 300) {
            pullDown();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Dismissing here keeps an open dialog from outliving the activity window.
        if (dialog != null) {
            dialog.dismiss();
            dialog = null;
        }
    }

    @Override
    public void showFail(String error) {
        // Ends the pull-to-refresh spinner before the error state is shown.
        mSrlRefresh.setRefreshing(false);
        helper.showError(error);
    }

    @Override
    public void showList(List<MyClassBean> stringList) {
        // An empty result shows the empty state and leaves before any list work.
        if (stringList.size() == 0) {
            helper.showEmpty("没有数据");
            return;
        }
        helper.reset();

        pinyinComparator = new PinyinComparator();
        List<MyClassBean> dataBeans = filledData(stringList);
        //根据拼音排序
        Collections.sort(dataBeans, pinyinComparator);
        // A separate copy, so clearing mDataList while filtering never empties the search source.
        totalBean = new ArrayList<>();
        totalBean.addAll(dataBeans);

        mDataList.clear();
        mDataList.addAll(dataBeans);
        setNum();
        mAdapter.notifyDataSetChanged();
        mSrlRefresh.setRefreshing(false);
    }

    /**
     * Builds the contact dialog only while the activity is not finishing; any exception during
     * setup is printed and the dialog step is dropped.
     */
    @Override
    public void showPopupWindow(List<ContactBean> data) {
        try {
            if (!isFinishing()) {
                LinearLayout root = (LinearLayout) LayoutInflater.from(mContext).inflate(R.layout.pop_contact, null);

                dialog = new AlertDialog.Builder(mContext).create();
                dialog.setCanceledOnTouchOutside(true);
                // The custom content is set on the dialog's window after show(), which replaces
                // the standard AlertDialog layout.
                dialog.show();
                dialog.getWindow().setContentView(root);

                ListView lvList = root.findViewById(R.id.lvList);

                ContactAdapter adapter = new ContactAdapter(mContext, data);
                lvList.setAdapter(adapter);
                lvList.setOnItemClickListener((parent, view, position, id) -> {
                    // ACTION_DIAL opens the dialer with the tapped family number filled in,
                    // without placing the call, and the dialog is then closed.
                    Intent intent = new Intent(Intent.ACTION_DIAL);
                    Uri data1 = Uri.parse("tel:" + data.get(position).getFam_phone());
                    intent.setData(data1);
                    startActivity(intent);
                    dialog.dismiss();
                });
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    protected boolean isLoadMoreEnable() {
        return false;
    }

    @Override
    protected boolean isShowLoading() {
        return true;
    }
}
