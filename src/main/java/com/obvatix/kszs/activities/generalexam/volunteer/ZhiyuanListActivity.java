/*
 * Shows one student's volunteer form for one frame. Student details and the batch come from
 * preferences, and the choice items are loaded from preferences under a key built from the
 * category and the frame. Item 0 holds the college code and item 1 the ytlb code that ytzy mode
 * requires; profession codes sit from index 3 on. A picker activity fills each item, and its
 * result sets that item, changes the status of the items after it and refreshes the list. Saving
 * writes the items back under the same key, updates the matching entry of the cached frame array
 * and finishes with result 100.
 */
package com.obvatix.kszs.activities.generalexam.volunteer;

import android.content.Intent;
import android.os.Bundle;
import android.text.Html;
import android.text.Spanned;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;
import com.obvatix.kszs.BaseActivity;
import com.obvatix.kszs.MainApp;
import com.obvatix.kszs.R;
import com.obvatix.kszs.adapter.ZhiyuanAdapter;
import com.obvatix.kszs.beans.AspirationFrameBean;
import com.obvatix.kszs.beans.YtlbBean;
import com.obvatix.kszs.beans.ZhiyuanCategoryBean;
import com.obvatix.kszs.beans.ZhiyuanItemBean;
import com.obvatix.kszs.util.CommonUtils;
import com.obvatix.kszs.util.ToastUtil;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class ZhiyuanListActivity extends BaseActivity {
    /**
     * Every field from here to itemListView is bound by ViewUtils.inject in onCreate, so each is
     * null until that call.
     */
    @ViewInject(R.id.zhiyuanxy_xm_text)
    protected TextView nameText;

    @ViewInject(R.id.zhiyuanxy_ksh_text)
    protected TextView examNoText;

    @ViewInject(R.id.zhiyuanxy_xb_text)
    protected TextView genderText;

    @ViewInject(R.id.zhiyuanxy_sfzh_text)
    protected TextView idCardText;

    @ViewInject(R.id.zhiyuanxy_pc_text)
    protected TextView batchText;

    @ViewInject(R.id.zhiyuanxy_warning_layout)
    protected LinearLayout warningLayout;

    @ViewInject(R.id.zhiyuanxy_consult_text)
    protected TextView consultText;

    @ViewInject(R.id.zhiyuanxy_zyh_text)
    protected TextView zyhText;

    @ViewInject(R.id.zhiyuanxy_zymc_text)
    protected TextView zhiymcText;

    @ViewInject(R.id.zhiyuanxy_list)
    protected ListView itemListView;

    /**
     * refreshList creates this once from the cached items and then reuses it. Each handler changes
     * the beans in its item list, so calling refreshList afterwards is enough to redraw them.
     */
    protected ZhiyuanAdapter adapter;
    /**
     * showBatch parses this from the aspirationCategory preference. cacheKey and both pickers need
     * it, so showBatch must run before any of them.
     */
    protected ZhiyuanCategoryBean category;
    /**
     * Read from the isYtzy extra. When true, item 1 must hold a code before the profession picker
     * opens, a college choice sets status true only on item 1, and the adapter gets no selected
     * list.
     */
    private boolean ytzyMode = false;

    @OnClick({R.id.title_back, R.id.zhiyuanxy_save})
    public void OnClick(View view) {
        switch (view.getId()) {
            case R.id.title_back:
                finishWithResultCode(88);
                break;
            case R.id.zhiyuanxy_save:
                saveChoices();
                break;
        }
    }

    // Enables every item up to the last enabled one, plus the item after it
    protected List unlockItems(List items) {
        // maxSelect ends as the index of the last item whose status is true. If that index is 0,
        // or no item has status true, maxSelect stays 0 and the list is returned unchanged.
        // Example: statuses T,F,T,F,F give maxSelect 2, so items 0 to 2 and item 3 get status
        // true.
        int maxSelect = 0;

        if (items != null) {
            for (int count = 0; count < items.size(); count++) {
                if (((ZhiyuanItemBean) items.get(count)).getStatus()) {
                    maxSelect = count;
                }
            }

            if (maxSelect != 0) {
                for (int i = 0; i <= maxSelect; i++) {
                    ((ZhiyuanItemBean) items.get(i)).setStatus(true);
                }
                // When maxSelect is the last index there is no next item, so this step is skipped.
                if (maxSelect + 1 < items.size()) {
                    ((ZhiyuanItemBean) items.get(maxSelect + 1)).setStatus(true);
                }
            }
        }

        return items;
    }

    /**
     * Opens the profession picker with request code 102. It passes the college code from item 0,
     * the code of item 1 as ytlbdm, and the current item's code as zydj. Item 1 is passed even
     * outside ytzy mode.
     */
    public void openProfessionPicker(int currentIndex) {
        List items = this.adapter.getItems();
        String yxdh = ((ZhiyuanItemBean) items.get(0)).getRealvalue();
        String ytlb = ((ZhiyuanItemBean) items.get(1)).getRealvalue();

        // The college code is required in both modes, and the ytlb code only in ytzy mode.
        if ((yxdh == null) || (yxdh.isEmpty())) {
            ToastUtil.showToast("请先输入高校四位招生代号");
        } else if (((ytlb == null) || (ytlb.isEmpty())) && (this.ytzyMode)) {
            ToastUtil.showToast("请选择专业类别");
        } else {
            Intent intent = new Intent(this, ZhiyuanSelectZhuanYeActivity.class);
            Bundle bundle = new Bundle();
            bundle.putString("data", this.category.toJson());
            bundle.putString("zyh", this.frame.getZyh());
            bundle.putString("yxdh", yxdh);
            bundle.putString("zydj", ((ZhiyuanItemBean) items.get(currentIndex)).getRealvalue());
            bundle.putString("ytlbdm", ytlb);
            // currentIndex travels as a string and comes back in the result, which tells
            // handleProfessionResult which item to fill.
            bundle.putString("currentIndex", String.valueOf(currentIndex));
            intent.putExtras(bundle);
            startActivityForResult(intent, 102);
        }
    }

    /**
     * Fills the profession item named by the returned currentIndex. An empty code or name clears
     * that item and sets status false on every later item. Any exception, such as a missing extra,
     * is swallowed and the list is not refreshed.
     */
    public void handleProfessionResult(Intent data) {
        try {
            List items = this.adapter.getItems();
            String no = data.getExtras().getString("professionalNO");
            String value = data.getExtras().getString("professionalName");
            int currentIndex = Integer.valueOf(data.getExtras().getString("currentIndex")).intValue();
            ZhiyuanItemBean zhiyb = (ZhiyuanItemBean) items.get(currentIndex);

            if ((no.isEmpty()) || (value.isEmpty())) {
                zhiyb.setValue("");
                zhiyb.setRealvalue("");

                for (int i = currentIndex + 1; i < items.size(); i++) {
                    ((ZhiyuanItemBean) items.get(i)).setStatus(false);
                }
            } else {
                // The display value is the code in brackets followed by the name, while realvalue
                // keeps only the code that saveChoices checks.
                zhiyb.setValue("[" + no + "]" + value);
                zhiyb.setRealvalue(no);
                int nextIndex = currentIndex + 1;

                if (nextIndex < items.size()) {
                    ((ZhiyuanItemBean) items.get(nextIndex)).setStatus(true);
                    String nextValue = ((ZhiyuanItemBean) items.get(nextIndex)).getRealvalue();

                    // A null, blank or literal "null" code counts as empty. When the next item
                    // already holds a code, status true is carried forward past the run of filled
                    // items.
                    if (nextValue != null && !nextValue.isEmpty() && !nextValue.equals("null")) {
                        int unlocked = -1;

                        // Walks on from the item after next, setting status true on each filled
                        // item and on the first empty one, then stops. Example with eight items:
                        // currentIndex 3, items 4 and 5 filled and item 6 empty. At k 5 the item
                        // is filled, so unlocked becomes 5; at k 6 it is empty, gets status true,
                        // and the loop breaks.
                        for (int k = nextIndex + 1; k < items.size(); k++) {
                            String temvalue = ((ZhiyuanItemBean) items.get(k)).getRealvalue();
                            if (temvalue != null && !temvalue.isEmpty() && !temvalue.equals("null")) {
                                ((ZhiyuanItemBean) items.get(k)).setStatus(true);
                                unlocked = k;
                            } else {
                                ((ZhiyuanItemBean) items.get(k)).setStatus(true);
                                break;
                            }
                        }

                        // Sets status true on the item after the last filled one, which is item 6
                        // again in the example. When the loop found no filled item, unlocked stays
                        // -1 and this step is skipped.
                        if (unlocked != -1 && unlocked + 1 < items.size()) {
                            ((ZhiyuanItemBean) items.get(unlocked + 1)).setStatus(true);
                        }
                    }
                }
            }

            refreshList();
        } catch (Exception e) {
        }
    }

    /**
     * Updates every AspirationFrame entry whose szyh matches this frame, then finishes with result
     * 100. With clearChoices true, the cached items first lose each value and realvalue, and the
     * entry gets look true and haswrited false; with false, it gets the opposite flags. If either
     * cached string is empty or is not a JSON array, the constructor throws, the exception is
     * swallowed and the screen stays open.
     */
    public void setAspirationRead(boolean clearChoices) {
        try {
            if (clearChoices) {
                String aspirationData = MainApp.getInstance().preferences.getString(this.cacheKey(), "");
                JSONArray aspirationArray = new JSONArray(aspirationData);

                for (int i = 0; i < aspirationArray.length(); i++) {
                    ZhiyuanItemBean aspirationItem = ZhiyuanItemBean.fromJson(aspirationArray.getString(i));
                    aspirationItem.setRealvalue(null);
                    aspirationItem.setValue(null);
                    // Each element is replaced at its own index by the re-serialized bean, so the
                    // array keeps its length and order.
                    aspirationArray.put(i, aspirationItem.toJson());
                }

                MainApp.getInstance().preferences.putString(this.cacheKey(), aspirationArray.toString());
            }

            String bundle = MainApp.getInstance().preferences.getString("AspirationFrame", "");
            JSONArray profession = new JSONArray(bundle);

            for (int i = 0; i < profession.length(); i++) {
                AspirationFrameBean frameBean = AspirationFrameBean.fromJson(profession.getString(i));

                if (this.frame.getSzyh().equals(frameBean.getSzyh())) {
                    frameBean.setLook(clearChoices);
                    frameBean.setHaswrited(!clearChoices);
                    profession.put(i, frameBean.toJson());
                }
            }

            MainApp.getInstance().preferences.putString("AspirationFrame", profession.toString());
            finishWithResultCode(100);
        } catch (Exception e) {
        }
    }

    /**
     * Opens the ytlb picker with request code 105, passing the item index and the item's current
     * code as the preselection, or an empty string when it has no code.
     */
    public void openYtlbPicker(int currentIndex) {
        Intent intent = new Intent(this, ZhiyuanSelectYtlbActivity.class);
        Bundle bundle = new Bundle();
        bundle.putString("currentIndex", String.valueOf(currentIndex));
        ZhiyuanItemBean ytlbItem = this.adapter.getZhiyuanItem(currentIndex);
        String defaultValue = ytlbItem.getRealvalue();

        if (defaultValue != null) {
            bundle.putString("selected", defaultValue);
        } else {
            bundle.putString("selected", "");
        }

        intent.putExtras(bundle);
        startActivityForResult(intent, 105);
    }

    /**
     * Applies the ytlb passed back as JSON under data to the item at currentIndex. An empty result
     * clears this item and every later one and sets status false on the later ones. This item
     * keeps status true, so it can be picked again.
     */
    public void handleYtlbResult(Intent data) {
        try {
            List items = this.adapter.getItems();
            String ytlbJson = data.getExtras().getString("data");
            int currentIndex = Integer.valueOf(data.getExtras().getString("currentIndex")).intValue();

            if (!ytlbJson.isEmpty()) {
                ZhiyuanItemBean ytlbItem = (ZhiyuanItemBean) items.get(currentIndex);
                YtlbBean ytlb = YtlbBean.fromJson(ytlbJson);
                String oldYtlbdm = ytlbItem.getRealvalue();
                // Later items are reset only when a different code replaces an existing one. On
                // the first pick oldYtlbdm is null, so the items after it keep their values and
                // visibility.
                if (oldYtlbdm != null && !oldYtlbdm.equals(ytlb.getYtlbdm())) {
                    for (int j = currentIndex + 1; j < items.size(); j++) {
                        ((ZhiyuanItemBean) items.get(j)).setRealvalue(null);
                        ((ZhiyuanItemBean) items.get(j)).setValue(null);
                        ((ZhiyuanItemBean) items.get(j)).setStatus(false);
                        ((ZhiyuanItemBean) items.get(j)).setVisible(true);
                    }

                    // A zys below 0 skips this step, and every item stays visible after the reset
                    // above.
                    if (ytlb.getZys() > -1) {
                        // Only the first zys profession slots after the three header items stay visible
                        int i = ytlb.getZys() + 3;

                        // Example: zys 2 gives i = 5, so indices 3 and 4 stay visible and index 5
                        // onward is hidden. Either way, every item from index 3 on is cleared and
                        // gets status false.
                        for (int k = 3; k < items.size(); k++) {
                            if (k < i) {
                                ((ZhiyuanItemBean) items.get(k)).setRealvalue(null);
                                ((ZhiyuanItemBean) items.get(k)).setValue(null);
                                ((ZhiyuanItemBean) items.get(k)).setStatus(false);
                                ((ZhiyuanItemBean) items.get(k)).setVisible(true);
                            } else {
                                ((ZhiyuanItemBean) items.get(k)).setRealvalue(null);
                                ((ZhiyuanItemBean) items.get(k)).setValue(null);
                                ((ZhiyuanItemBean) items.get(k)).setStatus(false);
                                ((ZhiyuanItemBean) items.get(k)).setVisible(false);
                            }
                        }
                    }
                }

                // Items currentIndex + 1 and + 2 must exist. Otherwise get throws after this item
                // is set, the exception is swallowed and the list is not refreshed.
                ytlbItem.setStatus(true);
                ytlbItem.setValue(ytlb.getYtlbmc());
                ytlbItem.setRealvalue(ytlb.getYtlbdm());
                ((ZhiyuanItemBean) items.get(currentIndex + 1)).setStatus(true);
                ((ZhiyuanItemBean) items.get(currentIndex + 2)).setStatus(true);
            } else {
                ZhiyuanItemBean ytlbItem = (ZhiyuanItemBean) items.get(currentIndex);
                ytlbItem.setStatus(true);
                ytlbItem.setValue(null);
                ytlbItem.setRealvalue(null);

                for (int j = currentIndex + 1; j < items.size(); j++) {
                    ((ZhiyuanItemBean) items.get(j)).setRealvalue(null);
                    ((ZhiyuanItemBean) items.get(j)).setValue(null);
                    ((ZhiyuanItemBean) items.get(j)).setStatus(false);
                }
            }

            this.refreshList();
        } catch (Exception ex) {
        }

    }

    /**
     * Applies the picked college to item 0. An empty code or name clears item 0 and every other
     * item and sets status false on them. Picking a different college than the one already set
     * first resets all later items; picking the same code again keeps them.
     */
    public void handleCollegeResult(Intent data) {
        try {
            List items = this.adapter.getItems();
            String collegeNo = data.getExtras().getString("collegeNO");
            String value = data.getExtras().getString("collegeName");
            ZhiyuanItemBean item = (ZhiyuanItemBean) items.get(0);
            int i;

            if ((value.isEmpty()) || (collegeNo.isEmpty())) {
                item.setRealvalue(null);
                item.setValue("");

                for (i = 1; i < items.size(); i++) {
                    ((ZhiyuanItemBean) items.get(i)).setStatus(false);
                    ((ZhiyuanItemBean) items.get(i)).setValue(null);
                    ((ZhiyuanItemBean) items.get(i)).setRealvalue(null);
                }
            } else {
                if (item.getRealvalue() != null && !item.getRealvalue().equals(collegeNo)) {
                    for (i = 1; i < items.size(); i++) {
                        ((ZhiyuanItemBean) items.get(i)).setStatus(false);
                        ((ZhiyuanItemBean) items.get(i)).setValue("");
                        ((ZhiyuanItemBean) items.get(i)).setRealvalue(null);
                    }
                }

                item.setValue("[" + collegeNo + "]" + value);
                item.setRealvalue(collegeNo);
                // In ytzy mode only item 1 gets status true, since openProfessionPicker requires a
                // ytlb code first. Otherwise items 1 to 3 get status true at once, which needs at
                // least four items.
                if (this.ytzyMode) {
                    ((ZhiyuanItemBean) items.get(1)).setStatus(true);
                } else {
                    ((ZhiyuanItemBean) items.get(1)).setStatus(true);
                    ((ZhiyuanItemBean) items.get(2)).setStatus(true);
                    ((ZhiyuanItemBean) items.get(3)).setStatus(true);
                }
            }

            this.refreshList();
        } catch (Exception ex) {
            ex.printStackTrace();
        }

    }

    protected void initListeners() {
        // Item clicks go to ListItemClickListener, which receives this activity.
        this.itemListView.setOnItemClickListener(new ListItemClickListener(this));
    }

    /**
     * Reads frame, so onCreate sets frame before calling this.
     */
    protected void showFrameInfo() {
        this.zyhText.setText(this.frame.getZyh());
        this.zhiymcText.setText(this.frame.getZhiymc());
    }

    /**
     * Opens the college picker with request code 101. It passes the category JSON, the frame's zyh
     * and the current college code from item 0, which may be null.
     */
    public void openSchoolPicker(int currentIndex) {
        List items = this.adapter.getItems();
        Intent intent = new Intent(this, ZhiyuanSelectYuanXiaoActivity.class);
        Bundle bundle = new Bundle();
        bundle.putString("data", this.category.toJson());
        bundle.putString("zyh", this.frame.getZyh());
        bundle.putString("yxdh", ((ZhiyuanItemBean) items.get(0)).getRealvalue());
        intent.putExtras(bundle);
        this.startActivityForResult(intent, 101);
    }

    protected void showBatch() {
        // Stores the parsed category in a field that cacheKey and the pickers depend on. The batch
        // name is then shown as HTML, with a label part and a colored name part.
        this.category = ZhiyuanCategoryBean.fromJson(MainApp.getInstance().preferences.getString("aspirationCategory", ""));
        Spanned text = Html.fromHtml("<font color=\'color:#36F\'>批次:</font>" + "<font color=\'#ED573E\'>" + this.category.getJdpcmc() + "</font>");
        this.batchText.setText(text);
    }

    protected String cacheKey() {
        // refreshList, saveChoices and setAspirationRead all use this key. Example: jddm "X" and
        // szyh "Y" give "X|Y".
        return this.category.getJddm() + "|" + this.frame.getSzyh();
    }

    /**
     * With a college code set, at least one item from index 3 on must hold a code, and there must
     * be no empty profession before a filled one. The items are then cached and the frame marked
     * as written. With no college code, nothing from the list is kept, because
     * setAspirationRead(true) clears the cached codes. A failed check only shows a toast and keeps
     * the screen open.
     */
    public void saveChoices() {
        try {
            List items = this.adapter.getItems();
            ZhiyuanItemBean collegeItem = (ZhiyuanItemBean) items.get(0);
            if (collegeItem.getRealvalue() != null && !collegeItem.getRealvalue().isEmpty()) {
                boolean hasProfession = false;

                // Indices 0 to 2 are the college and header items, so only items from index 3
                // count as professions.
                for (int k = 3; k < items.size(); k++) {
                    ZhiyuanItemBean professionItem = (ZhiyuanItemBean) items.get(k);
                    if (professionItem.getRealvalue() != null && !professionItem.getRealvalue().isEmpty()) {
                        hasProfession = true;
                    }
                }

                if (!hasProfession) {
                    ToastUtil.showToast("你填写了学校代码，但未填写专业代码，请至少填写一个专业!");
                    return;
                }

                boolean inOrder = true;

                // Professions must be filled in order: a filled slot may not follow an empty one
                for (int i = items.size() - 1; i > 1; --i) {
                    // For each filled item i, this scans the earlier profession indices from 3 and
                    // stops at the first empty one. When i is 3 or less there is no j, so those
                    // items always pass.
                    for (int j = 3; j < i; ++j) {
                        String realvalue = ((ZhiyuanItemBean) items.get(i)).getRealvalue();
                        String realvalueFront = ((ZhiyuanItemBean) items.get(j)).getRealvalue();
                        if (realvalue != null && !realvalue.isEmpty() && (realvalueFront == null || realvalueFront.isEmpty())) {
                            // Slot numbers shown are the index minus 2. Index 5 is reported as
                            // profession 3 and index 3 as profession 1. Setting i to -1 also
                            // ends the outer loop.
                            ToastUtil.showToast(String.format("你填写了专业%s，但未填写专业%s，请按顺序填写专业", new Object[]{CommonUtils.toChineseNumeral(i - 2), CommonUtils.toChineseNumeral(j - 2)}));
                            inOrder = false;
                            i = -1;
                            break;
                        }
                    }
                }

                if (!inOrder) {
                    return;
                }

                JSONArray itemArray = new JSONArray();

                // Every item is written in list order, hidden ones too, so refreshList rebuilds
                // the same indices.
                for (int i = 0; i < items.size(); i++) {
                    itemArray.put(i, ((ZhiyuanItemBean) items.get(i)).toJson());
                }

                MainApp.getInstance().preferences.putString(this.cacheKey(), itemArray.toString());
                // Only after the cache write does this mark the frame written and finish with 100.
                this.setAspirationRead(false);
            } else {
                this.setAspirationRead(true);
            }
        } catch (Exception ex) {
        }

    }

    protected void showStudentWarning() {
        boolean isStudentIn = MainApp.getInstance().preferences.getBoolean("isStudentIn", false);
        String category = MainApp.getInstance().preferences.getString("aspirationCategory", "");

        // The warning shows only when isStudentIn is false and a category is cached.
        if (!isStudentIn && !category.isEmpty()) {
            // The layout is shown before parsing, so a parse failure leaves it visible with
            // whatever text it already had.
            this.warningLayout.setVisibility(View.VISIBLE);
            String student = MainApp.getInstance().preferences.getString("zhiyuan_student", "");

            try {
                JSONObject studentObj = new JSONObject(student);
                JSONObject categoryObj = new JSONObject(category);
                String warning = "<font color=\'#EE5740\'>" + studentObj.getString("xm") + "同学您好：" + "你不在" + categoryObj.getString("jdpcmc") + "考生名单中，填报征集志愿数据无效！如有疑问请点击“</font>" + "<font color=\'blue\'>咨询联系</font>" + "<font color=\'#EE5740\'>”。</font>";
                this.consultText.setText(Html.fromHtml(warning));
                // Clicks on the consult text go to ListEnquiriesClickListener, which receives this
                // activity.
                this.consultText.setOnClickListener(new ListEnquiriesClickListener(this));
            } catch (Exception ex) {
                ex.printStackTrace();
            }
        }

    }

    /**
     * Fills the student fields from the zhiyuan_student JSON: xb 1 shows male, 2 shows female and
     * anything else shows unknown. A missing key or bad JSON stops at that point, leaves the later
     * fields unset and prints the trace.
     */
    protected void showStudentInfo() {
        String student = MainApp.getInstance().preferences.getString("zhiyuan_student", "");

        try {
            JSONObject studentObj = new JSONObject(student);
            this.nameText.setText("姓名：" + studentObj.getString("xm"));
            this.examNoText.setText("考生号：" + studentObj.getString("bmh"));
            if (studentObj.getString("xb").equals("1")) {
                this.genderText.setText("性别：男");
            } else if (studentObj.getString("xb").equals("2")) {
                this.genderText.setText("性别：女");
            } else {
                this.genderText.setText("性别：未知");
            }

            this.idCardText.setText("身份证：" + studentObj.getString("sfzh"));
        } catch (Exception ex) {
            ex.printStackTrace();
        }

    }

    /**
     * The first call builds the adapter from the cached array under cacheKey and passes the items
     * through unlockItems. Later calls reattach the same adapter and notify it, so changes the
     * handlers made to its beans appear. If the cache is empty or is not an array, the adapter
     * stays null and the next call tries again.
     */
    protected void refreshList() {
        try {
            if (this.adapter == null) {
                String cachedItems = MainApp.getInstance().preferences.getString(this.cacheKey(), "");
                ArrayList items = new ArrayList<>();
                JSONArray itemArray = new JSONArray(cachedItems);

                for (int i = 0; i < itemArray.length(); i++) {
                    items.add(ZhiyuanItemBean.fromJson(itemArray.getString(i)));
                }

                List unLockItems = this.unlockItems(items);
                this.adapter = new ZhiyuanAdapter(this, unLockItems);

                // Outside ytzy mode, the adapter gets a selected list holding the value 1.
                if (!this.ytzyMode) {
                    ArrayList selected = new ArrayList<>();
                    selected.add(Integer.valueOf(1));
                    this.adapter.setSelectedItems(selected);
                }

                this.itemListView.setAdapter(this.adapter);
            } else {
                this.itemListView.setAdapter(this.adapter);
                this.adapter.notifyDataSetChanged();
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }

    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // The handler is chosen by resultCode, not requestCode, so a picker must return 101, 102
        // or 105 as its result code. Any other code, including a cancel, is ignored.
        if (resultCode == 101) {
            this.handleCollegeResult(data);
        } else if (resultCode == 102) {
            this.handleProfessionResult(data);
        } else if (resultCode == 105) {
            this.handleYtlbResult(data);
        }

    }

    /**
     * onCreate parses this from the data extra. showFrameInfo, cacheKey, the pickers and
     * setAspirationRead use it to identify this frame.
     */
    protected AspirationFrameBean frame = null;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Order matters here. The frame and isYtzy extras are read first, inject binds the views
        // before the show methods write to them, and showBatch loads category before refreshList
        // builds the cache key. A missing extras bundle throws.
        super.onCreate(savedInstanceState);
        this.setContentView(R.layout.activity_zhiyuan_list);

        if (this.frame == null) {
            this.frame = AspirationFrameBean.fromJson(this.getIntent().getExtras().getString("data"));
        }

        this.ytzyMode = this.getIntent().getExtras().getBoolean("isYtzy");
        ViewUtils.inject(this);
        this.showStudentInfo();
        this.showBatch();
        this.showStudentWarning();
        this.showFrameInfo();
        this.refreshList();
        this.initListeners();
    }
}
