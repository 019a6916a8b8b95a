/*
 * Shows classroom students grouped for a grid RecyclerView by flattening every group into one
 * list: a title row carrying the group's seq and name, the group's student rows, then a divider
 * row carrying only the seq. getItemViewType tells the three kinds apart purely from which fields
 * are filled, and applySpanSizeLookup makes titles and dividers span 6 columns while each student
 * takes 1. Later edits (upsertUser, upsertGroup, updateUser) find a group's rows by seq and insert
 * new students just before that group's divider row, so every group block must keep exactly that
 * title-students-divider order. Live-voice, coin, praise and position updates change UserInfo
 * objects in place and then notify the adapter.
 */
package com.cyvozo.pellemex.mini.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.cyvozo.pellemex.mini.ClassroomSession;
import com.cyvozo.pellemex.mini.R;
import com.cyvozo.pellemex.mini.bean.RTVoiceUserInfosBean;
import com.cyvozo.pellemex.mini.bean.StudentGroupsBean;
import com.cyvozo.pellemex.mini.bean.UpdateCoin;
import com.cyvozo.pellemex.mini.bean.UpdatePraiseCount;
import com.norrotia.base.imageload.ImageLoaderUtils;
import com.norrotia.base.utils.ScreenUtils;
import com.norrotia.base.utils.StringUtils;
import com.norrotia.base.utils.ViewUtils2;
import com.norrotia.libprotocol.bean.UserInfo;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Random;
import java.util.Set;

/**
 * Holds one mutable row list shared by all update methods and by the span lookup, so every method
 * that changes it must notify RecyclerView afterwards.
 */
public class StudentGroupAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    /**
     * A row whose name is empty and whose namePinyin equals this marker is drawn as a blank
     * placeholder cell instead of a student.
     */
    public static final String EMPTY_MARKER = "empty";
    /**
     * View type values returned by getItemViewType; the default type 0 from the base adapter falls
     * through onCreateViewHolder to a divider holder.
     */
    private static final int TYPE_USER = 2;
    private static final int TYPE_TITLE = 1;
    private static final int TYPE_DIVIDER = 3;
    /**
     * Taken from the first student of any group that has one; upsertUser and upsertGroup fall back
     * to it when ClassroomSession has no channel name.
     */
    private String tutorId;
    /**
     * Maps group seq to its bean so title rows can look up the name to show; a seq present here
     * means the group's title and divider rows already exist in users.
     */
    private HashMap<Integer,StudentGroupsBean> groupsBySeq = new HashMap<>();
    /**
     * Flat display list in title, students, divider order per group; its index is the adapter
     * position.
     */
    private List<UserInfo> users;
    /**
     * Only used by sampleNames for its random draws.
     */
    private Random random = new Random();
    public StudentGroupAdapter() {
        this.users = new ArrayList<>(80);
    }

    /**
     * Appends one block per non-null group; with isReset the list and map are emptied first,
     * otherwise blocks go after the existing rows and the map entry of a repeated seq is replaced
     * by the newer bean.
     */
    public void setGroups(List<StudentGroupsBean> groups, boolean isReset) {
        if (users == null) {
            this.users = new ArrayList<>(40);
        } else {
            if (isReset) {
                users.clear();
                groupsBySeq.clear();
            }
        }

        for (StudentGroupsBean group : groups) {
            if (group == null) {
                continue;
            }
            int seq = group.getSeq();
            UserInfo titleInfo = new UserInfo();
            titleInfo.setTutorRealmGroupSeq(seq);
            titleInfo.setTutorRealmGroupName(group.getName());
            users.add(titleInfo);
            List<UserInfo> students = group.getStudents();
            if (students != null && !students.isEmpty()) {
                UserInfo userInfo = students.get(0);
                // Only the first student is checked, and a null tutorId there leaves the previous
                // value in place.
                if (userInfo.getTutorId() != null) {
                    this.tutorId = students.get(0).getTutorId();
                }
                users.addAll(students);
                // users keeps its own references to these students, so emptying the group's list
                // leaves the bean stored in groupsBySeq with no students while the rows stay
                // visible.
                students.clear();
            }
            // Seq-only row acting as the group's divider; later inserts for this seq go in just
            // before it.
            UserInfo emptyInfo = new UserInfo();
            emptyInfo.setTutorRealmGroupSeq(seq);
            users.add(emptyInfo);
            groupsBySeq.put(seq, group);
        }
        this.notifyDataSetChanged();
    }



    /**
     * Routes each non-null student through upsertUser, which replaces or inserts one row at a time
     * with item-level notifications.
     */
    public void appendUsers(List<UserInfo> students) {
        for (UserInfo student : students) {
            if (student == null) {
                continue;
            }
            upsertUser(student);
        }
    }

    /**
     * Only replaces students already in their group; unlike appendUsers nothing is ever inserted.
     */
    public void updateUsers(List<UserInfo> students) {
        for (UserInfo student : students) {
            if (student == null) {
                continue;
            }
            updateUser(student);
        }
    }

    /**
     * Every row whose userId matches the number's string form is updated, not just the first, but
     * only while that user is on live voice and the volume has changed, so repeated equal values
     * cause no redraw.
     */
    public void updateVolume(int volume, int uid) {
        if (users == null) {
            return;
        }
        if (users.isEmpty()) {
            return;
        }
        String uUid = String.valueOf(uid);
        int size = users.size();
        for (int i = 0; i < size; i++) {
            UserInfo userInfo = users.get(i);
            if (userInfo == null) {
                continue;
            }
            if (uUid.equals(userInfo.getUserId())) {
                if (userInfo.isOnRTVoice() && volume != userInfo.getVolume()) {
                    userInfo.setVolume(volume);
                    // Passing the volume as payload sends the rebind through the payload overload
                    // of onBindViewHolder instead of a full bind.
                    this.notifyItemChanged(i, volume);
                }
            }
        }
    }

    /**
     * For each update only the first row with that userId gets the new coin count; one full
     * refresh follows all updates.
     */
    public void updateCoinCounts(List<UpdateCoin> updateCoins) {
        if (users == null || users.isEmpty()) {
            return;
        }
        for (UpdateCoin coin : updateCoins) {
            String uid = coin.getUserId();
            int count = coin.getCoinCount();
            int size = users.size();
            for (int i = 0; i < size; i++) {
                UserInfo userInfo = users.get(i);
                String userId = userInfo.getUserId();
                if (!TextUtils.isEmpty(userId) && userId.equals(uid)) {
                    userInfo.setCoinCount(count);
                    users.set(i, userInfo);
                    break;
                }
            }
        }
        this.notifyDataSetChanged();
    }

    /**
     * Only the first matching row is changed, and a row whose praise object is null is skipped, so
     * the search goes on to later rows with the same id.
     */
    public void updatePraiseCounts(List<UpdatePraiseCount> updatePraiseCounts) {
        if (users == null || users.isEmpty()) {
            return;
        }

        if (updatePraiseCounts == null || updatePraiseCounts.isEmpty()) {
            return;
        }

        for (UpdatePraiseCount praiseCount : updatePraiseCounts) {
            String uid = praiseCount.getUserId();
            int thumbUp = praiseCount.getCount();
            int size = users.size();
            for (int i = 0; i < size; i++) {
                UserInfo userInfo = users.get(i);
                String userId = userInfo.getUserId();
                if (!TextUtils.isEmpty(userId) && userId.equals(uid) && userInfo.getPraiseCount() != null) {
                    userInfo.getPraiseCount().setThumbUp(thumbUp);
                    break;
                }
            }
        }
        this.notifyDataSetChanged();
    }

    /**
     * Marks every row whose userId is in the list as on live voice, including a student shown in
     * more than one group; the flag drives the table frame and micro icon in bind.
     */
    public void startRtVoice(List<RTVoiceUserInfosBean> rtUserInfos) {
        if (users == null) {
            return;
        }
        // Ids are gathered first so each row needs one contains check instead of a scan of the
        // beans.
        List<String> ids = new ArrayList<>(rtUserInfos.size());
        for (RTVoiceUserInfosBean info : rtUserInfos) {
            ids.add(info.getUserId());
        }
        for (UserInfo user : users) {
            if (user == null) {
                continue;
            }
            String userId = user.getUserId();
            if (ids.contains(userId)) {
                user.setOnRTVoice(true);
            }
        }
        this.notifyDataSetChanged();
    }

    /**
     * Mirror of startRtVoice that clears the flag; the volume kept on the row is not reset here,
     * unlike resetVolumes.
     */
    public void endRtVoice(List<RTVoiceUserInfosBean> rtUserInfos) {
        if (users == null || users.isEmpty()) {
            return;
        }
        List<String> ids = new ArrayList<>(rtUserInfos.size());
        for (RTVoiceUserInfosBean info : rtUserInfos) {
            ids.add(info.getUserId());
        }
        for (UserInfo user : users) {
            if (user == null) {
                continue;
            }
            String userId = user.getUserId();
            if (ids.contains(userId)) {
                user.setOnRTVoice(false);
            }
        }
        this.notifyDataSetChanged();
    }

    /**
     * Puts the passed object in place of the first row with the same userId in any group; the
     * group seq on the new object is not checked.
     */
    public void replaceUsers(List<UserInfo> students) {
        if (students == null || students.isEmpty()) {
            return;
        }

        if (users == null || users.isEmpty()) {
            return;
        }

        for (UserInfo student : students) {
            String studentUid = student.getUserId();
            int size = users.size();
            for (int i = 0; i < size; i++) {
                UserInfo user = users.get(i);
                String uid = user.getUserId();
                if (!TextUtils.isEmpty(uid) && uid.equals(studentUid)) {
                    users.set(i, student);
                    break;
                }
            }
        }
        this.notifyDataSetChanged();
    }

    /**
     * Empties rows and seq map together so titles never look up a group that has no rows.
     */
    public void clearAll() {
        if (users != null) {
            users.clear();
        }
        if (groupsBySeq != null) {
            groupsBySeq.clear();
        }
    }

    /**
     * Every row, title and divider rows included, gets volume 0 and leaves live voice.
     */
    public void resetVolumes() {
        if (users == null || users.isEmpty()) {
            return;
        }
        for (UserInfo user : users) {
            if (user == null) {
                continue;
            }
            user.setVolume(0);
            user.setOnRTVoice(false);
        }
        this.notifyDataSetChanged();
    }

    /**
     * Accepts a student only if its tutorId equals the current channel name, or tutorId when that
     * is empty; a student of another tutor is ignored.
     */
    public void upsertUser(UserInfo userInfo) {
        if (userInfo == null) {
            return;
        }
        if (users == null) {
            return;
        }
        String uid = ClassroomSession.getChannelName();
        if (TextUtils.isEmpty(uid)) {
            uid = tutorId;
        }
        if (userInfo.getTutorId() == null ||!userInfo.getTutorId().equals(uid)) {
            return;
        }
        String userId = userInfo.getUserId();
        boolean exist = false;
        int tutorRealmGroupSeq = userInfo.getTutorRealmGroupSeq();

        // Scans only rows of the student's seq: an existing row with the same userId is replaced,
        // otherwise the student goes in just before the divider row, which is the first row of
        // that seq with neither group name nor userId.
        int size = users.size();
        for (int i = 0; i < size; i++) {
            UserInfo user = users.get(i);
            if (user == null) {
                continue;
            }
            // Any row of this seq, the title included, proves the group already exists, so the
            // append branch below is skipped.
            if (user.getTutorRealmGroupSeq() == tutorRealmGroupSeq) {
                if (!exist) {
                    exist = true;
                }
            }else {
                continue;
            }
            if (userId.equals(user.getUserId())) {
                users.set(i, userInfo);
                this.notifyItemChanged(i);
                break;
            }

//            补齐称号与符号之间的位置
            if (TextUtils.isEmpty(user.getTutorRealmGroupName()) && TextUtils.isEmpty(user.getUserId())) {
                // Inserting at the divider's index pushes the divider down one place, so the new
                // student becomes the group's last student.
                users.add(i, userInfo);
                this.notifyItemInserted(i);
                break;
            }
        }

        // No row had this seq, so a whole new block is appended at the end with a bean built from
        // the student's group fields, so the title can show a name.
        if (!exist) {
            StudentGroupsBean group = new StudentGroupsBean();
            int seq = userInfo.getTutorRealmGroupSeq();
            UserInfo title = new UserInfo();
            title.setTutorRealmGroupSeq(seq);
            title.setTutorRealmGroupName(userInfo.getTutorRealmGroupName());

            users.add(title);
            users.add(userInfo);

            UserInfo divider = new UserInfo();
            divider.setTutorRealmGroupSeq(seq);
            users.add(divider);

            group.setSeq(seq);
            group.setName(userInfo.getTutorRealmGroupName());
            groupsBySeq.put(seq, group);
            this.notifyDataSetChanged();
        }
    }

    /**
     * Accepts a group only when its lecturerRealm equals the current channel name, or tutorId when
     * that is empty.
     */
    public void upsertGroup(StudentGroupsBean group) {
        if (group == null) {
            return;
        }
        if (users == null) {
            return;
        }
        String uid = ClassroomSession.getChannelName();
        if (TextUtils.isEmpty(uid)) {
            uid = tutorId;
        }

        String lecturerRealm = group.getLecturerRealm();
        if (lecturerRealm == null || !lecturerRealm.equals(uid)) {
            return;
        }

        int seq = group.getSeq();

        // Known seq: the group's students are inserted just before its existing divider; the
        // stored bean is not replaced, so the title keeps its earlier name, and the passed list is
        // not cleared.
        if (groupsBySeq.containsKey(seq)) {
            List<UserInfo> students = group.getStudents();
            if (students != null && !students.isEmpty()) {
                int size = users.size();
                for (int i = 0; i < size; i++) {
                    UserInfo user = users.get(i);
                    if (user == null) {
                        continue;
                    }
                    if (user.getTutorRealmGroupSeq() == seq) {
                        // A row with no group name and no userId is the divider; the title row is
                        // skipped because it has a name.
                        if (TextUtils.isEmpty(user.getTutorRealmGroupName()) && TextUtils.isEmpty(user.getUserId())) {
                            users.addAll(i, group.getStudents());
                            break;
                        }
                    }
                }
            }
            this.notifyDataSetChanged();

        } else {
            // Unknown seq: builds a new block at the end exactly as setGroups does, including
            // emptying the group's own student list.
            UserInfo title = new UserInfo();
            title.setTutorRealmGroupSeq(seq);
            title.setTutorRealmGroupName(group.getName());
            users.add(title);

            List<UserInfo> students = group.getStudents();
            if (students != null && !students.isEmpty()) {
                users.addAll(students);
                students.clear();
            }

            UserInfo divider = new UserInfo();
            divider.setTutorRealmGroupSeq(seq);
            users.add(divider);
            groupsBySeq.put(seq, group);
            this.notifyDataSetChanged();
        }
    }

    /**
     * Replaces the row whose seq and userId both match the passed object; if none match, nothing
     * changes and no notification is sent.
     */
    public void updateUser(UserInfo userInfo) {
        if (userInfo == null) {
            return;
        }
        if (users == null) {
            return;
        }
        String userId = userInfo.getUserId();
        int seq = userInfo.getTutorRealmGroupSeq();
        int size = users.size();
        for (int i = 0; i < size; i++) {
            UserInfo user = users.get(i);
            if (user == null) {
                continue;
            }
            if (user.getTutorRealmGroupSeq() == seq) {
                if (!userId.equals(user.getUserId())) {
                    continue;
                }
                users.set(i, userInfo);
                this.notifyItemChanged(i);
                break;
            }
        }
    }

    /**
     * For each id, only the first matching row loses its position, so bind stops drawing the
     * wall/table frames for it.
     */
    public void clearPositions(List<String> userIds) {
        if (users == null || users.isEmpty()) {
            return;
        }

        if (userIds == null || userIds.isEmpty()) {
            return;
        }

        for (String uid : userIds) {
            int size = users.size();
            for (int i = 0; i < size; i++) {
                UserInfo user = users.get(i);
                String userId = user.getUserId();
                if (!TextUtils.isEmpty(userId) && userId.equals(uid)) {
                    user.setPosition(null);
                    users.set(i, user);
                    break;
                }
            }
        }
        this.notifyDataSetChanged();
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Any type other than user or title, including the base type 0, gets the divider layout.
        if (TYPE_USER == viewType) {
            View inflate = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_recycler_student_group, parent, false);
            return new UserViewHolder(inflate);
        } else if (TYPE_TITLE == viewType) {
            View inflate = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_recycler_student_group_title, parent, false);
            return new TitleViewHolder(inflate);
        } else {
            View inflate = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_recycler_student_group_divider, parent, false);
            return new DividerViewHolder(inflate);
        }
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        // Guards against a stale position after the list shrank between layout and bind.
        if (users == null || users.size() <= position) {
            return;
        }
        UserInfo user = users.get(position);
        int viewType = getItemViewType(position);
        if (TYPE_TITLE == viewType) {
            if (holder instanceof TitleViewHolder) {
                TitleViewHolder titleViewHolder = (TitleViewHolder) holder;
                // The title text comes from the group bean in the map, not from the row, so a seq
                // missing from the map binds a null group and the text stays as it was.
                if (groupsBySeq != null) {
                    titleViewHolder.bindTitle(groupsBySeq.get(user.getTutorRealmGroupSeq()));
                }
            }
        } else if (TYPE_USER == viewType) {
            if (holder instanceof UserViewHolder) {
                UserViewHolder userViewHolder = (UserViewHolder) holder;
                userViewHolder.bind(user);
            }
        }
    }

    /**
     * Payloads only come from updateVolume, each an Integer volume; with no payload the base call
     * ends in the full onBindViewHolder above.
     */
    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position, @NonNull List<Object> payloads) {
        if (payloads.isEmpty()) {
            super.onBindViewHolder(holder, position, payloads);
        } else {
            if (holder instanceof UserViewHolder) {
                try {
                    // A payload that is not an Integer makes the cast throw; the exception is
                    // caught and printed so that binding does not crash.
                    for (Object payload : payloads) {
                        ((UserViewHolder) holder).updateVolume((int) payload);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
    }

    @Override
    public int getItemCount() {
        return users == null ? 0 : users.size();
    }

    /**
     * The row kind is inferred from its fields in this order: any userId makes a user row, then
     * the empty-name placeholder, then a seq of 0 or more with a group name is a title and without
     * one a divider.
     */
    @Override
    public int getItemViewType(int position) {
        if (users == null || users.isEmpty()) {
            return super.getItemViewType(position);
        }
        if (users.size() <= position) {
            return super.getItemViewType(position);
        }
        UserInfo user = users.get(position);
        if (user == null) {
            return super.getItemViewType(position);
        }
        if (!TextUtils.isEmpty(user.getUserId())) {
            return TYPE_USER;
        }
        // Example: a row with no name and namePinyin "empty" counts as a user cell here even
        // though it has no userId, so it takes one grid column.
        if (TextUtils.isEmpty(user.getName()) && user.getNamePinyin() != null && EMPTY_MARKER.equals(user.getNamePinyin())) {
            return TYPE_USER;
        }

        if (TextUtils.isEmpty(user.getUserId()) && user.getTutorRealmGroupSeq() >= 0 && !TextUtils.isEmpty(user.getTutorRealmGroupName())) {
            return TYPE_TITLE;
        } else if (TextUtils.isEmpty(user.getUserId()) && user.getTutorRealmGroupSeq() >= 0 && TextUtils.isEmpty(user.getTutorRealmGroupName())) {
            return TYPE_DIVIDER;
        } else {
            // A null row or one with negative seq and no userId falls back to the base type 0,
            // which is drawn as a divider but spans the full span count.
            return super.getItemViewType(position);
        }
    }

    /**
     * Must be installed on the grid manager that shows this adapter so titles and dividers get
     * their own line.
     */
    public void applySpanSizeLookup(GridLayoutManager layoutManager) {
        layoutManager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
            @Override
            public int getSpanSize(int position) {
                // Positions outside the list get span 0; they only appear while layout and data
                // are out of step.
                if (users == null || users.isEmpty()) {
                    return 0;
                }
                if (users.size() <= position) {
                    return 0;
                }
                int viewType = getItemViewType(position);
                if (TYPE_TITLE == viewType || TYPE_DIVIDER == viewType) {
                    // Fixed at 6, so a title fills a full line only when the grid has 6 columns.
                    return 6;
                } else if (TYPE_USER == viewType) {
                    return 1;
                }
                return layoutManager.getSpanCount();
            }
        });
    }

    /**
     * Collects distinct names of rows that have a userId, up to max; because the result is copied
     * from a HashSet its order is not the order of the rows.
     */
    public List<String> sampleNames(int max) {
        // A negative max makes this constructor throw before any guard runs.
        Set<String> names = new HashSet<>(max);
        if (users == null || users.isEmpty()) {
            return new ArrayList<>(names);
        }
        // random picks first, then fill up from the list in order
        int size = users.size();
        // Draws at most size random indexes with replacement, so titles, dividers and repeats can
        // waste draws. Example: max 3 and two students in a 10-row list often end with 2 names and
        // pass to the in-order fill.
        for (int i = 0; i < size; i++) {
            try {
                int randomIndex = random.nextInt(size);
                UserInfo userInfo = users.get(randomIndex);
                if (userInfo == null) {
                    continue;
                }
                if (TextUtils.isEmpty(userInfo.getUserId()) || TextUtils.isEmpty(userInfo.getUserId())) {
                    continue;
                }
                names.add(userInfo.getName());
                // The check follows the add, so max 0 still returns one name when any student row
                // exists.
                if (names.size() >= max) {
                    break;
                }
            } catch (Exception e) {
                e.printStackTrace();
                break;
            }
        }
        // Fills the remainder by walking the list from the start; duplicate names collapse in the
        // set, so fewer than max may come back.
        if (names.size() < max) {
            try {
                for (UserInfo userInfo : users) {
                    if (userInfo == null) {
                        continue;
                    }
                    if (TextUtils.isEmpty(userInfo.getUserId()) || TextUtils.isEmpty(userInfo.getUserId())) {
                        continue;
                    }
                    names.add(userInfo.getName());
                    if (names.size() >= max) {
                        break;
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return new ArrayList<>(names);
    }

    /**
     * Never returns null: with no match or an empty list a new blank UserInfo is returned, so
     * callers must test its userId rather than null.
     */
    public UserInfo findUser(String userId) {
        if (users == null || users.isEmpty()) {
            return new UserInfo();
        }
        for (UserInfo user : users) {
            if (user == null) {
                continue;
            }
            if (TextUtils.isEmpty(user.getUserId())) {
                continue;
            }
            if (user.getUserId().equals(userId)) {
                return user;
            }
        }
        return new UserInfo();
    }

    static class TitleViewHolder extends RecyclerView.ViewHolder {

        private final TextView titleText;

        TitleViewHolder(View itemView) {
            super(itemView);
            titleText = itemView.findViewById(R.id.tv_group_title);
        }

        /**
         * Leaves the previous text in place when the bean is missing, which can show a recycled
         * title.
         */
        void bindTitle(StudentGroupsBean group) {
            if (titleText == null || group == null) {
                return;
            }
            titleText.setText(group.getName());
        }
    }

    /**
     * Binds student and placeholder cells; bind resets every overlay view on each call because
     * holders are reused across rows.
     */
    static class UserViewHolder extends RecyclerView.ViewHolder {
        private TextView nameText;
        private ImageView avatarImage;
        private ImageView stateImage;
        private ImageView selfFrame;
        private ImageView otherFrame;
        private ImageView tableFrame;
        private ImageView microIcon;
        private LinearLayout goldLayout;
        private TextView goldCountText;
        private ImageView goldIcon;
        private TextView emptyText;

        UserViewHolder(View itemView) {
            super(itemView);
            avatarImage = itemView.findViewById(R.id.iv_user_avatar);
            stateImage = itemView.findViewById(R.id.iv_user_state);
            nameText = itemView.findViewById(R.id.tv_user_name);
            goldLayout = itemView.findViewById(R.id.lr_gold);
            goldCountText = itemView.findViewById(R.id.tv_gold_count);
            goldIcon = itemView.findViewById(R.id.iv_gold_count);
            selfFrame = itemView.findViewById(R.id.iv_user_avatar_self);
            tableFrame = itemView.findViewById(R.id.iv_user_avatar_table);
            otherFrame = itemView.findViewById(R.id.iv_user_avatar_other);
            microIcon = itemView.findViewById(R.id.iv_user_micro);
            emptyText = itemView.findViewById(R.id.empty_text);
        }

        void bind(final UserInfo studentInfo) {
            if (studentInfo == null) {
                return;
            }

            // Placeholder path: shows only the empty-text bubble and hides avatar, coins, frames
            // and icons, then returns before any student field is read.
            if (TextUtils.isEmpty(studentInfo.getName()) && EMPTY_MARKER.equals(studentInfo.getNamePinyin())) {
                emptyText.setVisibility(View.VISIBLE);
                Context context = emptyText.getContext();
                if (context != null) {
                    // Rounded background built with the white-20 color and an 18 dp corner radius.
                    emptyText.setBackground(ViewUtils2.createGradientDrawable(emptyText.getContext(), R.color.color_white_20, ScreenUtils.dp2px(18.0F)));
                }
                goldLayout.setVisibility(View.GONE);
                // A space instead of empty text keeps the name line's height the same as in real
                // cells.
                nameText.setText(" ");
                avatarImage.setVisibility(View.GONE);

                tableFrame.setVisibility(View.GONE);
                selfFrame.setVisibility(View.GONE);
                otherFrame.setVisibility(View.GONE);
                stateImage.setVisibility(View.GONE);
                microIcon.setVisibility(View.GONE);

                return;
            } else {
                emptyText.setVisibility(View.GONE);
                goldLayout.setVisibility(View.VISIBLE);
                avatarImage.setVisibility(View.VISIBLE);
            }

            String avatar = studentInfo.getAvatar();
            String name = studentInfo.getName();
            String userId = studentInfo.getUserId();
            // These overlays start hidden on every bind; the position and voice checks below turn
            // some back on.
            tableFrame.setVisibility(View.GONE);
            otherFrame.setVisibility(View.GONE);
            stateImage.setVisibility(View.GONE);
            microIcon.setVisibility(View.GONE);

            // Avatar frame URLs keyed by userId come from the classroom session's chat params.
            Map<String, String> avatarFrame = ClassroomSession.getChatParams();
            updateSelfFrame(avatarFrame, userId);

            ImageLoaderUtils.loadStudentAvatar(avatar, avatarImage, R.mipmap.ic_subscript_drop);

            goldIcon.setImageResource(R.mipmap.icon_chat_layout_praise);

            // Wall or table position shows the table and other frames; only without such a
            // position does live voice show the table frame with the micro icon.
            UserInfo.PositionBean position = studentInfo.getPosition();
            if (position != null && ("wall".equals(position.getPosition()) || "table".equals(position.getPosition()))) {
                tableFrame.setVisibility(View.VISIBLE);
                otherFrame.setVisibility(View.VISIBLE);
            } else {
                if (studentInfo.isOnRTVoice()) {
                    tableFrame.setVisibility(View.VISIBLE);
                    microIcon.setVisibility(View.VISIBLE);
                }
            }

            // Reads the praise object directly, so a user row without one throws here.
            int thumbCount = studentInfo.getPraiseCount().getThumbCount();

            String score = "";

            // Counts above 99 show as "99+", for example 150 gives "99+" and 42 gives "42".
            if (thumbCount > 99) {
                score = "99+";
            } else {
                score = String.valueOf(thumbCount);
            }

            // Names over four characters are cut to four plus an ellipsis, for example "Alexandra"
            // becomes "Alex...".
            if (name.length() > 4) {
                name = name.substring(0, 4) + "...";
            }

            nameText.setText(name);
            goldCountText.setText(score);
        }

        /**
         * Sets selfFrame in every branch, which is why bind does not reset it first.
         */
        private void updateSelfFrame(Map<String, String> frameList, String userId) {
            boolean isLocalStudent = TextUtils.equals(userId, ClassroomSession.getUserId());

            // A non-empty URL in the map wins; with no URL or no entry, only the local user gets
            // the built-in own frame and everyone else has the frame hidden.
            if (frameList.containsKey(userId)) {
                String frameUrl = frameList.get(userId);
                if (!StringUtils.isEmpty(frameUrl)) {
                    ImageLoaderUtils.loadPic(frameUrl, selfFrame);
                    selfFrame.setVisibility(View.VISIBLE);
                } else {
                    if (isLocalStudent) {
                        selfFrame.setImageResource(R.mipmap.ic_av_own_frame);
                        selfFrame.setVisibility(View.VISIBLE);
                    } else {
                        selfFrame.setVisibility(View.GONE);
                    }
                }
            } else {
                if (isLocalStudent) {
                    selfFrame.setImageResource(R.mipmap.ic_av_own_frame);
                    selfFrame.setVisibility(View.VISIBLE);
                } else {
                    selfFrame.setVisibility(View.GONE);
                }
            }
        }

        public void updateVolume(int volume) {

        }
    }

    /**
     * Divider rows need no binding; the layout alone draws them.
     */
    static class DividerViewHolder extends RecyclerView.ViewHolder {

        DividerViewHolder(View itemView) {
            super(itemView);
        }
    }
}
