/*
 * Lets the user pick one of fourteen relation labels and saves the pick to the server. onCreate
 * highlights the label passed in the "relation" extra. saveRelation shows a loading dialog and
 * sends pendingRelation in a set-relationship request, and resultHandler acts on reply codes 0 to
 * 3. Only code 1 moves the highlight and promotes pendingRelation to relation; the failure codes
 * clear pendingRelation and keep the old choice. onDestroy broadcasts the saved relation with
 * action com.tellazo.action.refresh_relation_ship.
 */
package com.tellazo.file;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import com.example.tellazo.R;
import com.tellazo.AppConfig;
import com.tellazo.util.CloudMessageCodec;
import com.tellazo.util.LoadingDialog;
import com.tellazo.util.TcpClient;
import com.tellazo.util.TcpListener;

// 与自己的关系页面
public class TagShipsActivity extends Activity {

    /**
     * One TextView per relation label. The selected one gets textview_bg2, and after a successful
     * save every other one is set back to textview_bg.
     */
    private TextView husbandView;
    private TextView sonView;
    private TextView daughterInLawView;
    private TextView daughterView;
    private TextView sonInLawView;
    private TextView grandsonView;
    private TextView granddaughterView;
    private TextView brotherView;
    private TextView sisterView;
    private TextView nephewView;
    private TextView neighborView;
    private TextView otherView;
    private TextView caregiverView;
    private TextView wifeView;

    private View backView;
    /**
     * Shows the selected label as text beside the highlight.
     */
    private TextView currentRelationView;

    /**
     * The saved relation: read from the intent in onCreate, replaced only by applyPendingRelation,
     * and sent in the onDestroy broadcast. pendingRelation is what the current request carries;
     * every handled reply code leaves it empty.
     */
    String relation = "";
    String pendingRelation = ""; // 正在保存的关系，保存成功后提升为 relation

    /**
     * A single listener instance receives the reply to every save request this activity sends, so
     * it must not hold per-request state.
     */
    private TcpListener requestListener = new TagSaveResponseListener(this);

    /**
     * Replaced on each saveRelation call; resultHandler dismisses whichever dialog the field holds
     * at that moment.
     */
    LoadingDialog loadingDialog;

    // 根据当前 relation 高亮对应 TextView 并更新 currentRelationView
    private void highlightSelectedRelation() {
        // Matching uses exact strings; a value outside the fourteen labels highlights nothing and
        // leaves currentRelationView as the layout set it. Nothing is reset first, because this
        // runs only from onCreate on freshly inflated views.
        if (relation.equals("妻子")) {
            wifeView.setBackground(getResources().getDrawable(R.drawable.textview_bg2));
            currentRelationView.setText("妻子");
        } else if (relation.equals("丈夫")) {
            husbandView.setBackground(getResources().getDrawable(R.drawable.textview_bg2));
            currentRelationView.setText("丈夫");
        } else if (relation.equals("儿子")) {
            sonView.setBackground(getResources().getDrawable(R.drawable.textview_bg2));
            currentRelationView.setText("儿子");
        } else if (relation.equals("儿媳")) {
            daughterInLawView.setBackground(getResources().getDrawable(R.drawable.textview_bg2));
            currentRelationView.setText("儿媳");
        } else if (relation.equals("女儿")) {
            daughterView.setBackground(getResources().getDrawable(R.drawable.textview_bg2));
            currentRelationView.setText("女儿");
        } else if (relation.equals("女婿")) {
            sonInLawView.setBackground(getResources().getDrawable(R.drawable.textview_bg2));
            currentRelationView.setText("女婿");
        } else if (relation.equals("孙子")) {
            grandsonView.setBackground(getResources().getDrawable(R.drawable.textview_bg2));
            currentRelationView.setText("孙子");
        } else if (relation.equals("孙女")) {
            granddaughterView.setBackground(getResources().getDrawable(R.drawable.textview_bg2));
            currentRelationView.setText("孙女");
        } else if (relation.equals("兄弟")) {
            brotherView.setBackground(getResources().getDrawable(R.drawable.textview_bg2));
            currentRelationView.setText("兄弟");
        } else if (relation.equals("姐妹")) {
            sisterView.setBackground(getResources().getDrawable(R.drawable.textview_bg2));
            currentRelationView.setText("姐妹");
        } else if (relation.equals("外甥")) {
            nephewView.setBackground(getResources().getDrawable(R.drawable.textview_bg2));
            currentRelationView.setText("外甥");
        } else if (relation.equals("邻居")) {
            neighborView.setBackground(getResources().getDrawable(R.drawable.textview_bg2));
            currentRelationView.setText("邻居");
        } else if (relation.equals("其他")) {
            otherView.setBackground(getResources().getDrawable(R.drawable.textview_bg2));
            currentRelationView.setText("其他");
        } else if (relation.equals("看护人员")) {
            caregiverView.setBackground(getResources().getDrawable(R.drawable.textview_bg2));
            currentRelationView.setText("看护人员");
        }
    }

    /**
     * Created on the thread that constructs the activity, so its cases run there and may touch
     * views. Each known code dismisses loadingDialog; codes 0, 2 and 3 differ only in the toast,
     * and other codes do nothing.
     */
    @SuppressLint("HandlerLeak")
    Handler resultHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case 0: // 保存被拒绝
                    loadingDialog.dismiss();
                    // Clearing pendingRelation here leaves relation and the highlight as they
                    // were, so the screen still shows the last saved choice.
                    pendingRelation = "";
                    showToast("保存失败,没有相应权限");
                    break;
                case 1: // 保存成功
                    loadingDialog.dismiss();
                    showToast("保存成功");
                    // The toast comes first; applyPendingRelation then reads pendingRelation,
                    // which is still set here because only the failure cases clear it.
                    applyPendingRelation();
                    break;
                case 2: // 保存失败
                    loadingDialog.dismiss();
                    pendingRelation = "";
                    showToast("保存失败，请重试");
                    break;
                case 3: // 超时
                    loadingDialog.dismiss();
                    pendingRelation = "";
                    showToast("保存超时，请重试");
                    break;
            }
        }
    };

    /**
     * Short toast tied to this activity, used for each save outcome.
     */
    final void showToast(String text) {
        Toast.makeText(this, text, Toast.LENGTH_SHORT).show();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_tag_ships);
        Log.i("TagShipsActivity", "=====onCreate()");

        // The extra is read before the views exist; highlightSelectedRelation has to follow
        // initViews because it writes to the view fields.
        Intent intent = getIntent();
        Bundle bundle = intent.getExtras();
        relation = bundle.getString("relation");

        initViews();
        bindListeners();
        highlightSelectedRelation();
    }

    /**
     * Looks up each view from activity_tag_ships; bindListeners and both highlight methods
     * dereference these fields, so this must run first.
     */
    private void initViews() {
        backView = findViewById(R.id.tag_ships_back);
        wifeView = (TextView) findViewById(R.id.ships_qizi);
        husbandView = (TextView) findViewById(R.id.ships_zhangfu);
        sonView = (TextView) findViewById(R.id.ships_erzi);
        daughterInLawView = (TextView) findViewById(R.id.ships_erxi);
        daughterView = (TextView) findViewById(R.id.ships_nver);
        sonInLawView = (TextView) findViewById(R.id.ships_nvxv);
        grandsonView = (TextView) findViewById(R.id.ships_sunzi);
        granddaughterView = (TextView) findViewById(R.id.ships_sunnv);
        brotherView = (TextView) findViewById(R.id.ships_xiongdi);
        sisterView = (TextView) findViewById(R.id.ships_jiemei);
        nephewView = (TextView) findViewById(R.id.ships_waisheng);
        neighborView = (TextView) findViewById(R.id.ships_linju);
        otherView = (TextView) findViewById(R.id.ships_qita);
        caregiverView = (TextView) findViewById(R.id.ships_kanhu);
        currentRelationView = (TextView) findViewById(R.id.ships_now);
    }

    /**
     * Each label gets its own listener class holding this activity, and the back view gets
     * FinishClickListener.
     */
    private void bindListeners() {
        backView.setOnClickListener(new FinishClickListener(this));
        wifeView.setOnClickListener(new WifeSelectListener(this));
        husbandView.setOnClickListener(new HusbandSelectListener(this));
        sonView.setOnClickListener(new SonSelectListener(this));
        daughterInLawView.setOnClickListener(new DaughterInLawSelectListener(this));
        daughterView.setOnClickListener(new DaughterSelectListener(this));
        sonInLawView.setOnClickListener(new SonInLawSelectListener(this));
        grandsonView.setOnClickListener(new GrandsonSelectListener(this));
        granddaughterView.setOnClickListener(new GranddaughterSelectListener(this));
        brotherView.setOnClickListener(new BrotherSelectListener(this));
        sisterView.setOnClickListener(new SisterSelectListener(this));
        nephewView.setOnClickListener(new NephewSelectListener(this));
        neighborView.setOnClickListener(new NeighborSelectListener(this));
        otherView.setOnClickListener(new OtherRelationSelectListener(this));
        caregiverView.setOnClickListener(new CaregiverSelectListener(this));
    }

    /**
     * A new LoadingDialog is shown, a DismissOnKeyListener is attached for key presses while it is
     * up, and the request is sent; the reply arrives later in resultHandler.
     */
    final void saveRelation() {
        loadingDialog = new LoadingDialog(this, "正在保存");
        loadingDialog.show();
        loadingDialog.setOnKeyListener(new DismissOnKeyListener(this));
        sendSaveRequest();
    }

    private void sendSaveRequest() {
        // Built from AppConfig.userId and pendingRelation as it stands at this moment, so
        // pendingRelation must hold the chosen label before saveRelation runs. Each save opens a
        // new TcpClient to AppConfig.serverIp on port 8888.
        String strRequest = CloudMessageCodec.buildSetRelationship(AppConfig.userId, pendingRelation);
        Log.i("TagShipsActivity", "strRequest=" + strRequest);
        new TcpClient(strRequest).connectAsync(AppConfig.serverIp, 8888, requestListener);
    }

    // 服务器保存成功后将 pendingRelation 提升为 relation 并更新 UI
    final void applyPendingRelation() {
        // 先清空全部高亮
        wifeView.setBackground(getResources().getDrawable(R.drawable.textview_bg));
        husbandView.setBackground(getResources().getDrawable(R.drawable.textview_bg));
        sonView.setBackground(getResources().getDrawable(R.drawable.textview_bg));
        daughterInLawView.setBackground(getResources().getDrawable(R.drawable.textview_bg));
        daughterView.setBackground(getResources().getDrawable(R.drawable.textview_bg));
        sonInLawView.setBackground(getResources().getDrawable(R.drawable.textview_bg));
        grandsonView.setBackground(getResources().getDrawable(R.drawable.textview_bg));
        granddaughterView.setBackground(getResources().getDrawable(R.drawable.textview_bg));
        brotherView.setBackground(getResources().getDrawable(R.drawable.textview_bg));
        sisterView.setBackground(getResources().getDrawable(R.drawable.textview_bg));
        nephewView.setBackground(getResources().getDrawable(R.drawable.textview_bg));
        neighborView.setBackground(getResources().getDrawable(R.drawable.textview_bg));
        otherView.setBackground(getResources().getDrawable(R.drawable.textview_bg));
        caregiverView.setBackground(getResources().getDrawable(R.drawable.textview_bg));

        // 高亮新选中的
        if (pendingRelation.equals("妻子")) {
            wifeView.setBackground(getResources().getDrawable(R.drawable.textview_bg2));
        } else if (pendingRelation.equals("丈夫")) {
            husbandView.setBackground(getResources().getDrawable(R.drawable.textview_bg2));
        } else if (pendingRelation.equals("儿子")) {
            sonView.setBackground(getResources().getDrawable(R.drawable.textview_bg2));
        } else if (pendingRelation.equals("儿媳")) {
            daughterInLawView.setBackground(getResources().getDrawable(R.drawable.textview_bg2));
        } else if (pendingRelation.equals("女儿")) {
            daughterView.setBackground(getResources().getDrawable(R.drawable.textview_bg2));
        } else if (pendingRelation.equals("女婿")) {
            sonInLawView.setBackground(getResources().getDrawable(R.drawable.textview_bg2));
        } else if (pendingRelation.equals("孙子")) {
            grandsonView.setBackground(getResources().getDrawable(R.drawable.textview_bg2));
        } else if (pendingRelation.equals("孙女")) {
            granddaughterView.setBackground(getResources().getDrawable(R.drawable.textview_bg2));
        } else if (pendingRelation.equals("兄弟")) {
            brotherView.setBackground(getResources().getDrawable(R.drawable.textview_bg2));
        } else if (pendingRelation.equals("姐妹")) {
            sisterView.setBackground(getResources().getDrawable(R.drawable.textview_bg2));
        } else if (pendingRelation.equals("外甥")) {
            nephewView.setBackground(getResources().getDrawable(R.drawable.textview_bg2));
        } else if (pendingRelation.equals("邻居")) {
            neighborView.setBackground(getResources().getDrawable(R.drawable.textview_bg2));
        } else if (pendingRelation.equals("其他")) {
            otherView.setBackground(getResources().getDrawable(R.drawable.textview_bg2));
        } else if (pendingRelation.equals("看护人员")) {
            caregiverView.setBackground(getResources().getDrawable(R.drawable.textview_bg2));
        }

        // Order matters: the label and relation are taken from pendingRelation before it is
        // cleared, and clearing first would show and keep an empty string. Because every view was
        // reset above, an unmatched value leaves no highlight while the text still shows it.
        currentRelationView.setText(pendingRelation);
        relation = pendingRelation;
        pendingRelation = "";
    }

    @Override
    protected void onDestroy() {
        Log.i("TagShipsActivity", "=====onDestroy()");
        // Sends relation, the last saved value, so a save still pending or one that failed is not
        // reported; the broadcast goes out before super.onDestroy.
        Intent intent = new Intent();
        intent.putExtra("relation", relation);
        intent.setAction("com.tellazo.action.refresh_relation_ship");
        sendBroadcast(intent);
        super.onDestroy();
    }

}
