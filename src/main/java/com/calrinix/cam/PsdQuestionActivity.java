/*
 * Sets up or checks the account's two security questions, in one of two modes that onCreate picks
 * from the list held by UserInfoBean. With no stored questions, the user picks one question from
 * each of two six-item sets through bottom-sheet pickers and types the answers. With stored
 * questions, the pickers are hidden and the stored questions are shown fixed, to be answered.
 * Picker choices land in question1Index and question2Index, which onClick turns into the numbers
 * 1-6 and 7-12. It then either opens a confirm dialog or shows a loading dialog while submitTask
 * runs on a new thread.
 */
package com.calrinix.cam;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.view.Window;
import android.view.inputmethod.InputMethodManager;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.solrinor.activity.base.BaseActivity;
import com.solrinor.activity.base.InstructionsDialog;
import com.solrinor.activity.view.CustomDialog;
import com.solrinor.dialog.LoadingDialog;
import com.solrinor.bean.SecurityQuestion;
import com.solrinor.bean.UserInfoBean;

import java.util.ArrayList;
import java.util.List;

public class PsdQuestionActivity extends BaseActivity implements View.OnClickListener {
    private View backView;
    private Button nextButton;
    private TextView titleTv;
    private ImageView tipImage;
    private TextView tipTv;
    View question1Ll;
    View question2Ll;
    TextView question1Tv;
    TextView question2Tv;
    EditText answer1Edt;
    EditText answer2Edt;
    private TextView question01Tv;
    private TextView question02Tv;
    private TextView question03Tv;
    private TextView question04Tv;
    private TextView question05Tv;
    private TextView question06Tv;
    private Button cancelButton;
    /**
     * Each question row has its own bottom-anchored picker dialog and window, so the two choices
     * are kept apart.
     */
    CustomDialog pickerDialog1;
    CustomDialog pickerDialog2;
    Window pickerWindow1;
    Window pickerWindow2;
    View questionView;
    Button submitButton;
    private ArrayAdapter<String> questionAdapter;
    /**
     * Both lists are filled in picker order, so index 0-5 here lines up with the option rows and
     * with question1Index and question2Index.
     */
    private ArrayList<String> question1Options = new ArrayList<String>();
    private ArrayList<String> question2Options = new ArrayList<String>();
    Context context = null;
    boolean pendingFlag = false;
    String pendingText;
    /**
     * Zero-based positions inside each six-item set; the first item of each set is the default
     * until the user picks or a stored question is parsed.
     */
    private int question1Index = 0;
    private int question2Index = 0;

    /**
     * Wire numbers built in onClick: set one maps to 1-6 and set two to 7-12.
     */
    int questionNo1;
    int questionNo2;
    String answer1;
    String answer2;

    TextView switchTv;
    /**
     * Both are built with a reference to this activity, so they can reach the fields that onClick
     * fills before the thread starts.
     */
    Handler handler = new PsdQuestionHandler(this);
    Runnable submitTask = new SubmitQuestionTask(this);
    List<SecurityQuestion> securityQuestions;
    LoadingDialog loadingDialog;
    InstructionsDialog confirmDialog;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_psd_question);
        context = this;
        helper.setTintEnabled(true);
        helper.setTintResource(R.color.navigation);

        // Null or empty means there is nothing stored yet, and the screen is in setup mode;
        // otherwise it is in verify mode.
        securityQuestions = UserInfoBean.getInstance().getSecurityQuestionBeanList();

        titleTv = (TextView) findViewById(R.id.Titletext);
        backView = findViewById(R.id.back);
        nextButton = (Button) findViewById(R.id.next);
        nextButton.setVisibility(View.GONE);
        backView.setOnClickListener(this);

        if(securityQuestions == null || securityQuestions.size() == 0) {
            titleTv.setText(R.string.psd_question_title_2);
        } else {
            titleTv.setText(R.string.psd_question_title_1);
        }


        tipImage = (ImageView) findViewById(R.id.tip_image);
        tipTv = (TextView) findViewById(R.id.tip_tv);


        question1Ll = findViewById(R.id.question_1_LL);
        question2Ll = findViewById(R.id.question_2_LL);
        question1Tv = (TextView) findViewById(R.id.question_1_tv);
        question2Tv = (TextView) findViewById(R.id.question_2_tv);
        answer1Edt = (EditText) findViewById(R.id.answer_1_edt);
        answer2Edt = (EditText) findViewById(R.id.answer_2_edt);
        submitButton = (Button) findViewById(R.id.btnQuestSubmit);

        question1Tv.setText(R.string.psd_question_1_1);
        question2Tv.setText(R.string.psd_question_2_1);

        // Both pickers inflate the same question_list layout; showQuestionPicker later fills it
        // with set one or set two.
        pickerDialog1 = new CustomDialog(context, R.style.CustomMenu, R.layout.question_list);
        pickerDialog2 = new CustomDialog(context, R.style.CustomMenu, R.layout.question_list);

        // Pins the picker to the bottom edge at full width with the custom slide animation, so it
        // acts as a bottom sheet.
        pickerWindow1 = pickerDialog1.getWindow();
        pickerWindow1.setGravity(Gravity.BOTTOM);
        pickerWindow1.setLayout(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
        pickerWindow1.setWindowAnimations(R.style.animation);

        pickerWindow2 = pickerDialog2.getWindow();
        pickerWindow2.setGravity(Gravity.BOTTOM);
        pickerWindow2.setLayout(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
        pickerWindow2.setWindowAnimations(R.style.animation);

        switchTv = (TextView) findViewById(R.id.switchTv);
        questionView = findViewById(R.id.question_view);
        switchTv.setOnClickListener(new SwitchQuestionListener(PsdQuestionActivity.this));

        // Must run before any submit, because onClick reads the option text out of these lists by
        // index.
        loadQuestion1Options();
        loadQuestion2Options();

        backView.setOnClickListener(this);
        submitButton.setOnClickListener(this);
        // Setup mode hides the switch row and wires the rows to open the pickers; verify mode
        // leaves the rows without listeners, so the stored questions can't be changed.
        if (securityQuestions == null || securityQuestions.size() == 0) {
            findViewById(R.id.switch_LL).setVisibility(View.GONE);
            questionView.setVisibility(View.VISIBLE);
            question1Ll.setOnClickListener(new Question1ClickListener(this));
            question2Ll.setOnClickListener(new Question2ClickListener(this));
        } else {
            questionView.setVisibility(View.GONE);
            submitButton.setText(R.string.psd_question_check_question);
            answer1Edt.setHint(R.string.psd_answer_verify_key);
            answer2Edt.setHint(R.string.psd_answer_verify_key);
            // Verify mode needs at least two stored entries: the first holds a number from set
            // one, the second a number from set two.
            String questionStr1 = securityQuestions.get(0).getQuestion();
            String questionStr2 = securityQuestions.get(1).getQuestion();
            // Turns stored numbers back into zero-based indices. For example, "3" and "9" give 3-1
            // = 2 and 9-6-1 = 2. If parsing fails, the index keeps its earlier value.
            try {
                // first set is numbered 1-6, second set 7-12
                question1Index = Integer.parseInt(questionStr1) - 1;
                question2Index = Integer.parseInt(questionStr2) - 6 - 1;
            } catch (Exception e) {
                e.printStackTrace();
            }
            // Picks the label through exact string matches, so only "1"-"6" and "7"-"12" select a
            // text resource.
            int questionId1 = 0;
            int questionId2 = 0;
            if (questionStr1.equals("1"))
                questionId1 = R.string.psd_question_1_1;
            else if (questionStr1.equals("2"))
                questionId1 = R.string.psd_question_1_2;
            else if (questionStr1.equals("3"))
                questionId1 = R.string.psd_question_1_3;
            else if (questionStr1.equals("4"))
                questionId1 = R.string.psd_question_1_4;
            else if (questionStr1.equals("5"))
                questionId1 = R.string.psd_question_1_5;
            else if (questionStr1.equals("6"))
                questionId1 = R.string.psd_question_1_6;

            if (questionStr2.equals("7"))
                questionId2 = R.string.psd_question_2_1;
            else if (questionStr2.equals("8"))
                questionId2 = R.string.psd_question_2_2;
            else if (questionStr2.equals("9"))
                questionId2 = R.string.psd_question_2_3;
            else if (questionStr2.equals("10"))
                questionId2 = R.string.psd_question_2_4;
            else if (questionStr2.equals("11"))
                questionId2 = R.string.psd_question_2_5;
            else if (questionStr2.equals("12"))
                questionId2 = R.string.psd_question_2_6;

            question1Tv.setText(questionId1);
            question2Tv.setText(questionId2);


            // Hides the drop-down arrows and disables the question labels, so verify mode shows
            // the stored questions as read-only.
            findViewById(R.id.question_1_img).setVisibility(View.GONE);
            findViewById(R.id.question_2_img).setVisibility(View.GONE);
            question1Tv.setEnabled(false);
            question2Tv.setEnabled(false);
        }
    }

    /**
     * Fills a picker window with one set of six questions, choosing the set by whether the anchor
     * is the first question label. The option fields are shared, so they always point at the rows
     * of the picker opened last. Each row gets a listener carrying its 0-5 position, the anchor
     * and the dialog.
     */
    final void showQuestionPicker(final CustomDialog dialog, final Window window, final View view) {

        question01Tv = (TextView) window.findViewById(R.id.question_01_tv);
        question02Tv = (TextView) window.findViewById(R.id.question_02_tv);
        question03Tv = (TextView) window.findViewById(R.id.question_03_tv);
        question04Tv = (TextView) window.findViewById(R.id.question_04_tv);
        question05Tv = (TextView) window.findViewById(R.id.question_05_tv);
        question06Tv = (TextView) window.findViewById(R.id.question_06_tv);
        cancelButton = (Button) window.findViewById(R.id.cancel);
        cancelButton.setOnClickListener(new CancelPickerListener(this, dialog));
        if (view.getId() == R.id.question_1_tv) {
            question01Tv.setText(R.string.psd_question_1_1);
            question02Tv.setText(R.string.psd_question_1_2);
            question03Tv.setText(R.string.psd_question_1_3);
            question04Tv.setText(R.string.psd_question_1_4);
            question05Tv.setText(R.string.psd_question_1_5);
            question06Tv.setText(R.string.psd_question_1_6);
            question01Tv.setOnClickListener(new QuestionOptionClickListener(0, view, dialog));
            question02Tv.setOnClickListener(new QuestionOptionClickListener(1, view, dialog));
            question03Tv.setOnClickListener(new QuestionOptionClickListener(2, view, dialog));
            question04Tv.setOnClickListener(new QuestionOptionClickListener(3, view, dialog));
            question05Tv.setOnClickListener(new QuestionOptionClickListener(4, view, dialog));
            question06Tv.setOnClickListener(new QuestionOptionClickListener(5, view, dialog));
        } else {
            question01Tv.setText(R.string.psd_question_2_1);
            question02Tv.setText(R.string.psd_question_2_2);
            question03Tv.setText(R.string.psd_question_2_3);
            question04Tv.setText(R.string.psd_question_2_4);
            question05Tv.setText(R.string.psd_question_2_5);
            question06Tv.setText(R.string.psd_question_2_6);
            question01Tv.setOnClickListener(new QuestionOptionClickListener(0, view, dialog));
            question02Tv.setOnClickListener(new QuestionOptionClickListener(1, view, dialog));
            question03Tv.setOnClickListener(new QuestionOptionClickListener(2, view, dialog));
            question04Tv.setOnClickListener(new QuestionOptionClickListener(3, view, dialog));
            question05Tv.setOnClickListener(new QuestionOptionClickListener(4, view, dialog));
            question06Tv.setOnClickListener(new QuestionOptionClickListener(5, view, dialog));
        }

    }

    private void showErrorText(String errorString) {
        tipImage.setVisibility(View.VISIBLE);
        tipTv.setTextColor(getResources().getColor(R.color.red));
        tipTv.setText(errorString);
    }

    /**
     * Unlike showErrorText, this one also makes tipTv visible again, so it still shows after
     * hideError.
     */
    void showErrorResId(int resId) {
        tipImage.setVisibility(View.VISIBLE);
        tipTv.setVisibility(View.VISIBLE);
        tipTv.setTextColor(getResources().getColor(R.color.red));
        tipTv.setText(resId);
    }

    /**
     * INVISIBLE rather than GONE keeps the tip row's space, so the layout doesn't jump when an
     * error appears.
     */
    private void hideError() {
        tipImage.setVisibility(View.INVISIBLE);
        tipTv.setVisibility(View.INVISIBLE);
    }

    /**
     * Click handler for one picker row. It holds the row's position and the label the choice goes
     * back to.
     */
    class QuestionOptionClickListener implements View.OnClickListener {
        View anchorView;
        CustomDialog pickerDialog;
        int optionIndex;

        public QuestionOptionClickListener(int index, View anchorView, CustomDialog pickerDialog) {
            this.anchorView = anchorView;
            this.pickerDialog = pickerDialog;
            this.optionIndex = index;
        }

        @Override
        public void onClick(View v) {
            ((TextView) anchorView).setText(((TextView) v).getText());
            pickerDialog.dismiss();
            // The anchor's id decides which of the two indices is written; any anchor other than
            // the first label updates question2Index.
            if (anchorView.getId() == R.id.question_1_tv)
                question1Index = optionIndex;
            else
                question2Index = optionIndex;
        }

    }

    /**
     * Order must match the picker rows in showQuestionPicker, since onClick looks up text by the
     * same index.
     */
    private void loadQuestion1Options() {
        question1Options.add(getResources().getString(R.string.psd_question_1_1));
        question1Options.add(getResources().getString(R.string.psd_question_1_2));
        question1Options.add(getResources().getString(R.string.psd_question_1_3));
        question1Options.add(getResources().getString(R.string.psd_question_1_4));
        question1Options.add(getResources().getString(R.string.psd_question_1_5));
        question1Options.add(getResources().getString(R.string.psd_question_1_6));
    }

    private void loadQuestion2Options() {
        question2Options.add(getResources().getString(R.string.psd_question_2_1));
        question2Options.add(getResources().getString(R.string.psd_question_2_2));
        question2Options.add(getResources().getString(R.string.psd_question_2_3));
        question2Options.add(getResources().getString(R.string.psd_question_2_4));
        question2Options.add(getResources().getString(R.string.psd_question_2_5));
        question2Options.add(getResources().getString(R.string.psd_question_2_6));
    }

    /**
     * Creates a new dialog on each call and keeps only the latest in loadingDialog. It can be
     * cancelled with back but not by touching outside.
     */
    void showLoadingDialog(String msg, int resId) {
        loadingDialog = new LoadingDialog(context);
        loadingDialog.show();
        loadingDialog.setResource(resId);
        loadingDialog.setMessage(msg);
        loadingDialog.setCanceledOnTouchOutside(false);
        loadingDialog.setCancelable(true);
    }

    /**
     * Back and submit are the only views handled; any other view does nothing.
     */
    @Override
    public void onClick(View v) {
        if (v == backView) {
            finish();
        }

        if (v == submitButton) {
            hideError();
            // Hides the soft keyboard so the error tip or dialog isn't covered.
            InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
            imm.hideSoftInputFromWindow(submitButton.getWindowToken(), 0);
            answer1 = answer1Edt.getText().toString().trim();
            answer2 = answer2Edt.getText().toString().trim();
            // Shifts indices into wire numbers. For example, question1Index 0 and question2Index 2
            // give questionNo1 1 and questionNo2 2+1+6 = 9.
            questionNo1 = question1Index + 1;
            questionNo2 = question2Index + 1 + 6;

            String temp = "";
            // Both answers are trimmed first, so an answer of only spaces counts as empty and
            // blocks submission.
            if (answer1.equals("") || answer2.equals("")) {
                showErrorResId(R.string.psd_question_answer_empty);
            } else {
                // Reverses the offsets to fetch the option text: questionNo2 9 gives 9-1-6 = 2 in
                // question2Options. The two question-and-answer pairs fill the format string, and
                // the tip text is appended.
                temp = getString(R.string.psd_question_question_answer,
                            question1Options.get(questionNo1 - 1), answer1,
                            question2Options.get(questionNo2 - 1 - 6), answer2);
                temp += getResources().getString(R.string.psd_question_question_answer_tip);
                // The button's current label picks the action: one label opens a modify
                // confirmation, another opens a commit confirmation, and any other label, such as
                // the verify label set in onCreate, submits at once on a background thread.
                if (submitButton.getText().toString().equals(getResources().getString(R.string.psd_question_title_1))) {
                    showConfirmDialog(context, getResources().getString(R.string.psd_question_confirm),
                            temp, getResources().getString(R.string.normal_cancel),
                            getResources().getString(R.string.normal_modify), new ModifyCancelListener(this), new ModifyConfirmListener(this));
                } else if (submitButton.getText().toString().equals(getResources().getString(R.string.psd_question_commit_question))) {
                    showConfirmDialog(context, getResources().getString(R.string.psd_question_confirm),
                            temp, getResources().getString(R.string.normal_cancel),
                            getResources().getString(R.string.normal_commit), new CommitCancelListener(this), new CommitConfirmListener(this));
                } else {
                    showLoadingDialog("", 0);
                    new Thread(submitTask).start();
                }
            }
        }
    }

    /**
     * Builds a non-cancelable two-button dialog, so the user has to press one of its buttons to
     * close it. Only the newest dialog is kept in confirmDialog.
     */
    private void showConfirmDialog(Context context, String title, String content, String once, String again, View.OnClickListener onceListener, View.OnClickListener againListener) {
        confirmDialog = new InstructionsDialog(context, R.style.MyDialog, title, content, once, again,
                onceListener, againListener);
        confirmDialog.setCancelable(false);
        // Showing a dialog on a finishing activity would fail because its window is going away, so
        // the show is skipped then.
        if (!this.isFinishing()) {
            confirmDialog.show();
        }
    }

    /**
     * Back simply finishes, with no result set.
     */
    @Override
    public void onBackPressed() {
        finish();
    }
}
