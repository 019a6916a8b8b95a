/*
 * Shows the incoming subject list as a tappable checklist and returns the user's choices to the
 * caller. initData reads the "subjectList" extra, drops null entries and the home page entry, and
 * fills the shared subjects list that the adapter renders. Each item tap flips that bean's
 * selected flag in place. Confirming hands the same list, flags included, back under "result" with
 * result code 2, while closing finishes with no result data.
 */
package com.norrotia.course.homepage;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.DividerItemDecoration;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.norrotia.base.basecomponents.BaseActivity;
import com.norrotia.base.imageload.ImageLoaderUtils;
import com.norrotia.base.utils.BitmapUtils2;
import com.norrotia.base.utils.CollectionUtils;
import com.norrotia.course.R;
import com.norrotia.course.framework.adapter.BaseRecyclerAdapter;
import com.norrotia.course.framework.adapter.SmartViewHolder;
import com.norrotia.course.homepage.bean.SubjectBean;

import java.util.ArrayList;

public class SettingSubjectActivity extends BaseActivity {

    @BindView(2131298273)
    RecyclerView recyclerView;
    @BindView(R.id.iv_close)
    ImageView iconFinish;
    @BindView(R.id.tv_ok)
    TextView tvOk;

    /**
     * This list is shared by the adapter and the confirm result, so the toggles made by taps are
     * exactly what the caller receives.
     */
    private ArrayList<SubjectBean> subjects = new ArrayList<>();
    private BaseRecyclerAdapter<SubjectBean> adapter;

    @Override
    protected int getLayoutResId() {
        return R.layout.activity_choose_subject;
    }

    /**
     * Close and confirm both land here and are told apart by view id.
     */
    @OnClick({2131299665, 2131297433})
    void clickEvent(View view) {
        int id = view.getId();
        if (id == R.id.iv_close) {
            finish();
        } else if (id == R.id.tv_ok) {
            Intent intent = new Intent();
            // Every kept subject is returned, selected or not, and the caller reads isSelected to
            // learn the choice.
            intent.putParcelableArrayListExtra("result", subjects);
            setResult(2, intent);
            finish();
        }
    }

    private void initView() {
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        recyclerView.addItemDecoration(new DividerItemDecoration(this, DividerItemDecoration.VERTICAL));
        adapter = new BaseRecyclerAdapter<SubjectBean>(subjects, R.layout.choose_subject_item) {
            @Override
            protected void bindItem(SmartViewHolder holder, SubjectBean model, int position) {
                // A null model leaves the recycled row's previous content untouched.
                if (model != null) {
                    holder.setImageUrl(R.id.iv_subject_icon, model.getSmallIcon());
                    holder.setText2(R.id.tv_subject_name, model.getSubjectName());
                    if (model.isSelected()) {
                        holder.setImageResource2(R.id.iv_select_flag, R.drawable.icon_subject_selected);
                    } else {
                        holder.setImageResource2(R.id.iv_select_flag, R.drawable.icon_subject_unselected);
                    }
                    // The icon view also receives the normalized URL through the image loader,
                    // after setImageUrl has been given the raw one.
                    ImageLoaderUtils.loadPic(BitmapUtils2.normalizeUrl(model.getSmallIcon()),
                            (ImageView) holder.findView(R.id.iv_subject_icon));
                }
            }
        };
        recyclerView.setAdapter(adapter);

        // Tapping an item toggles its selection
        adapter.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Guards against a position outside subjects, which would make get throw. After
                // the flag flips, only that one row is rebound.
                if (position < subjects.size()) {
                    subjects.get(position).setSelected(!subjects.get(position).isSelected());
                    adapter.notifyItemChanged(position);
                }
            }
        });
    }

    @Override
    public void finish() {
        super.finish();
        // Runs on every finish, including the early one from initData, so the screen always leaves
        // with the same animation pair.
        overridePendingTransition(R.anim.anim_in_from_top, R.anim.anim_out_to_top);
    }

    private void initData() {
        ArrayList<SubjectBean> datas = getIntent().getParcelableArrayListExtra("subjectList");
        // A null or empty extra closes the screen at once, so the checklist is never shown blank.
        if (CollectionUtils.isEmpty(datas)) {
            finish();
            return;
        }
        // The home page entry is not a selectable subject
        for (SubjectBean bean : datas) {
            // equals is called on the resource string, so a bean with a null name is kept rather
            // than causing a throw.
            if (bean != null && !getResources().getString(R.string.app_home_page).equals(bean.getSubjectName())) {
                subjects.add(bean);
            }
        }
        adapter.refresh(subjects);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        overridePendingTransition(R.anim.anim_in_from_bottom, R.anim.anim_in_from_top);
        super.onCreate(savedInstanceState);
        // initView must run before initData, because initData calls refresh on the adapter that
        // initView creates.
        initView();
        initData();
        onPostInit();
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    private void onPostInit() {

    }
}
