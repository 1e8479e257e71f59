/*
 * Builds a vertical quiz from the first element of the item's "items" array. parseItem reads the
 * test settings and either restores a stored attempt's questions and answers or picks question
 * indexes at random. buildQuestions then adds a numbered title and a radio group for each picked
 * question, and the constructor puts the description title at the top. A restored attempt is shown
 * read-only with the answers marked and no save button. A fresh one gets a save button and, when
 * TimeOut is positive, a timer running PollingTask. saveResult and onMaximumFail store or reset
 * the record and post their dialogs to the UI thread.
 */
package com.mimerex.components.library;

import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import com.welrivo.utils.screen.ScreenUtils;
import com.welrivo.utils.misc.Converter;
import com.mimerex.ColorIds;
import com.mimerex.DrawableIds;
import com.mimerex.FirstPage;
import com.mimerex.LayoutIds;
import com.mimerex.StringIds;
import com.mimerex.data.AppCache;
import com.mimerex.data.NotificationStore;
import com.mimerex.data.ProgressRecord;
import com.mimerex.data.TestRecord;
import com.mimerex.data.TestRecordStore;
import com.mimerex.builder.LayoutBuilder;
import com.mimerex.builder.PageFragment;
import com.mimerex.components.Label;
import com.mimerex.json.ResourceUtils;
import com.mimerex.json.StyleManager;
import com.mimerex.json.ViewStyle;

import java.util.Random;
import java.util.Timer;
import java.util.Vector;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class TestingView extends LinearLayout {
	/**
	 * Created during field initialisation, before the constructor body runs; every save button
	 * built by buildQuestions uses this one listener.
	 */
	private View.OnClickListener saveClickListener = new ExamSubmitListener(
			this);
	private JSONObject firstItem;
	Timer timer;
	private boolean rightToLeft;
	FirstPage activity;
	private JSONObject itemJson;
	LayoutBuilder styler;
	int timeNeed;
	int questionCount;
	int trueQuestionCount;
	int indexId;
	private int timeOut;
	JSONObject attributes;
	private ViewStyle style;
	private ViewStyle itemStyle;
	private ViewStyle titleStyle;
	JSONArray questions;
	private String description;
	private int width;
	private int height;
	/**
	 * Indexes into questions in display order; entry k drives the question numbered k+1.
	 */
	int[] selectedQuestionIndexes;
	boolean isLastTest = false;
	/**
	 * Entry k is the choice index chosen for the k-th displayed question; it is set only when a
	 * stored attempt exists.
	 */
	private int[] userAnswers;
	TestRecord testRecord;
	TestRecordStore testRecordStore;

	public TestingView(FirstPage activity, JSONObject itemJson, int width,
			int height, LayoutBuilder styler) {

		super(activity);
		setOrientation(VERTICAL);

		this.activity = activity;
		this.itemJson = itemJson;
		this.styler = styler;

		// A missing key stops the remaining lookups, so any style after it stays null.
		try {
			attributes = itemJson.getJSONObject("attributs");
			String styleName = attributes.getString("style");

			this.style = StyleManager.getInstance(this.activity).getStyle(
					styleName);
			String itemStyleName = attributes.getString("itemStyle");
			this.itemStyle = StyleManager.getInstance(this.activity).getStyle(
					itemStyleName);

			String titleStyleName = attributes.getString("styleTitle");
			this.titleStyle = StyleManager.getInstance(this.activity).getStyle(
					titleStyleName);
		} catch (JSONException e) {
		}

		this.width = width;
		this.height = height;

		// Order matters: parseItem sets testRecord, selectedQuestionIndexes and userAnswers, which
		// buildQuestions reads.
		parseItem();
		buildQuestions();

		Label title = new Label(this.activity);
		LinearLayout.LayoutParams titleParams = new LinearLayout.LayoutParams(
				LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
		title.setLayoutParams(titleParams);
		// Index 0 puts the description above the question views that buildQuestions has already
		// added.
		addView(title, 0);
		title.setText(description);
		this.styler.applyLayoutStyle(this.width, this.height, title,
				titleStyle, titleParams);
		if (rightToLeft)
			title.setGravity(Gravity.LEFT);

		title.setTextSize(TypedValue.COMPLEX_UNIT_PX,
				titleStyle.textSize + this.styler.fontSize);

		// The timer starts only for an attempt not yet stored and a positive TimeOut, used as a
		// delay in milliseconds.
		if (testRecord.attempts <= 0 && timeOut > 0) {
			timer = new Timer();
			timer.schedule(new PollingTask(this), timeOut);
		}
	}

	private void parseItem() {
		try {
			firstItem = itemJson.getJSONArray("items").getJSONObject(0);

			// Missing or unparsable numeric fields fall back to the default of 0.
			timeNeed = Converter.parseInt(ResourceUtils.optString(firstItem, "TimeNeed", ""), 0);
			questionCount = Converter.parseInt(
					ResourceUtils.optString(firstItem, "QuestionCount", ""), 0);
			indexId = Converter.parseInt(ResourceUtils.optString(firstItem, "IndexID", ""), 0);
			description = ResourceUtils.optString(firstItem, "Description",
					"");
			trueQuestionCount = Converter.parseInt(
					ResourceUtils.optString(firstItem, "TrueQuestionCount", ""), 0);
			timeOut = Converter
					.parseInt(ResourceUtils.optString(firstItem, "TimeOut", ""), 0);
			// The key is spelled "quetions"; a missing array becomes an empty one, so later code
			// never sees null.
			questions = firstItem.optJSONArray("quetions");
			if (questions == null)
				questions = new JSONArray();

			String isLastTestStr = ResourceUtils.optString(
					firstItem, "IsLastTest", "");
			isLastTest = isLastTestStr != null
					&& isLastTestStr.compareTo("true") == 0;
			// check if already answered

			testRecordStore = TestRecordStore.getInstance(activity);
			testRecord = testRecordStore.findByIndexId(indexId + "");
			if (testRecord == null)
				testRecord = new TestRecord();

			// restore previous answers
			if (testRecord.attempts > 0) {

				// Stored values are comma-separated indexes, so "4,0,2" restores the questions 4,
				// 0 and 2 in that order; selectedIndexes is parsed the same way into userAnswers.
				String[] values = testRecord.selectedValues.split(",");
				selectedQuestionIndexes = new int[values.length];

				for (int i = 0; i < values.length; i++)
					selectedQuestionIndexes[i] = Converter.parseInt(values[i], 0);

				values = testRecord.selectedIndexes.split(",");
				userAnswers = new int[values.length];

				for (int i = 0; i < values.length; i++)
					userAnswers[i] = Converter.parseInt(values[i], 0);

				// Returning here keeps the restored set and skips the random pick.
				return;
			}
			// pick randomly
			selectedQuestionIndexes = pickRandomQuestions();

		} catch (JSONException e) {
			e.printStackTrace();
		}
	}

	// resets the stored test and progress after too many failed attempts
	void onMaximumFail(String message) {
		// The record is deleted and the progress reset only when a previous fragment exists. The
		// progress goes back to its initial value with counter, done and status cleared.
		PageFragment entry = activity.getPreviousFragment(styler.getPageConfig());
		if (entry != null) {
			testRecordStore.delete(testRecord.id);
			AppCache cache = AppCache.getInstance(activity);
			ProgressRecord progress = cache.find(entry.pageId);
			progress.currentValue = progress.initialValue;
			progress.lastModified = System.currentTimeMillis();
			progress.counter = 0;
			progress.done = false;
			progress.status = 0;
			cache.save(progress);
		}
		// The text is the message and a space, followed by the msg_maximum_fail string with a
		// fixed three-character sequence replaced by "3".
		String text = message
				+ " "
				+ activity.getString(StringIds.msg_maximum_fail).replace(
						"\u061f\u061f\u061f", "3");
		activity.runOnUiThread(new ConfirmDialogRunner(this, text, entry));
	}

	/**
	 * Linear scan; -1 fills the unused slots in pickRandomQuestions, so those never collide with
	 * real indexes.
	 */
	private static boolean contains(int[] a, int value) {
		boolean valueExist = false;
		for (int u = 0; u < a.length; u++) {
			if (a[u] == value) {
				valueExist = true;
				break;
			}
		}
		return valueExist;
	}

	private void buildQuestions() {
		LayoutInflater inflater = this.activity.getLayoutInflater();
		int qCounter = 1;
		try {
			// The text direction for the whole test is judged from the first question's text only.
			if (questions.length() > 0)
				rightToLeft = ResourceUtils.isWordLike(questions
						.getJSONObject(0).getString("Question"));

		} catch (JSONException e) {
			e.printStackTrace();
		}

		// A question that fails to parse is skipped without advancing qCounter, so numbering and
		// userAnswers stay aligned with the questions actually shown.
		for (int q : selectedQuestionIndexes)

			try {
				JSONObject question = questions.getJSONObject(q);

				String title = question.getString("Question");
				Label qTitle = new Label(this.activity);
				LinearLayout.LayoutParams titleParams = new LinearLayout.LayoutParams(
						LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
				qTitle.setLayoutParams(titleParams);
				this.addView(qTitle);

				qTitle.setText(qCounter + "-" + title);
				this.styler.applyLayoutStyle(this.width, this.height,
						qTitle, titleStyle, titleParams);
				qTitle.setTextSize(TypedValue.COMPLEX_UNIT_PX,
						titleStyle.textSize + this.styler.fontSize);
				if (rightToLeft)
					qTitle.setGravity(Gravity.LEFT);

				JSONArray choices = question.getJSONArray("switches");

				RadioGroup radioGroup = new RadioGroup(this.activity);
				// The group is tagged with its index into questions, not its display position.
				radioGroup.setTag(q);
				int trueIndex = Converter.parseInt(
						question.getString("TrueItemIndex"), 0);

				for (int c = 0; c < choices.length(); c++) {
					JSONObject choice = choices.getJSONObject(c);

					RadioButton rb;

					if (rightToLeft)
						rb = new RadioButton(this.activity);
					else
						rb = (RadioButton) inflater
								.inflate(LayoutIds.radio_right, null);

					rb.setLineSpacing(0, 1.5f);

					// user has previous answers .disable radio buttons
					if (testRecord.attempts > 0)
						rb.setEnabled(false);

					// userAnswers is read by display position, so it needs at least as many
					// entries as there are displayed questions.
					if (userAnswers != null
							&& userAnswers[qCounter - 1] == c) {
						rb.setChecked(true);
						if (trueIndex != c)
							rb.setBackgroundColor(0xCCFF2121);
					}
					// For a stored attempt the correct choice is always coloured. A wrongly chosen
					// one gets the other colour, so a right answer shows just the correct-choice
					// colour.
					if (userAnswers != null && c == trueIndex)
						rb.setBackgroundColor(0xCC21FF21);

					LinearLayout.LayoutParams choiceParams = new LinearLayout.LayoutParams(
							LayoutParams.MATCH_PARENT,
							LayoutParams.WRAP_CONTENT);

					String txt = choice.getString("SwitchTitle");

					rb.setText(txt);
					radioGroup.addView(rb);
					this.styler.applyLayoutStyle(this.width,
							this.height, rb, itemStyle, choiceParams);
					this.styler.computeSize(rb, choiceParams, this.width,
							this.height, itemStyle);
					rb.setTextSize(TypedValue.COMPLEX_UNIT_PX,
							itemStyle.textSize + this.styler.fontSize);
					if (rightToLeft)
						rb.setGravity(Gravity.CENTER_VERTICAL
								| Gravity.LEFT);
					rb.setLayoutParams(choiceParams);
				}
				this.addView(radioGroup);
				qCounter++;
			} catch (JSONException e) {
				e.printStackTrace();
			}

		Button saveButton = new Button(activity);
		LinearLayout.LayoutParams buttonParams = new LinearLayout.LayoutParams(
				LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
		saveButton.setLayoutParams(buttonParams);

		// The 10 dp bottom margin is reused for the left and right margins.
		buttonParams.bottomMargin = Converter.dpToPx(10, activity);
		buttonParams.leftMargin = buttonParams.bottomMargin;
		buttonParams.rightMargin = buttonParams.bottomMargin;

		saveButton.setGravity(Gravity.CENTER_HORIZONTAL);
		saveButton.setOnClickListener(saveClickListener);
		saveButton.setText(activity.getString(StringIds.save));
		saveButton.setTextColor(activity.getResources().getColor(
				ColorIds.default_button_text_color));

		saveButton.setGravity(Gravity.CENTER);
		saveButton.setTypeface(ScreenUtils.getTypeface(activity));
		saveButton.setBackgroundResource(DrawableIds.btn_bg);
		// The save button is added only when no attempt is stored, which keeps restored tests
		// read-only.
		if (testRecord.attempts <= 0)
			addView(saveButton);
	}

	// stores the test record and updates its notification
	void saveResult(String message) {
		// A notification is always added first. When attempts is non-zero it is removed again and
		// the previous fragment is refreshed.
		NotificationStore.getInstance(activity).addNotification(
				styler.getPageName(), timeNeed,
				activity.getString(StringIds.msg_test_notification));
		testRecord.pending = false;
		TestRecordStore store = testRecordStore;
		TestRecord record = testRecord;
		// An existing record with the same indexId is updated under its id; otherwise the record
		// is inserted and takes the new id.
		Vector<?> found = store.query("indexId='" + record.indexId + "'");
		if (found != null && found.size() > 0) {
			record.id = ((TestRecord) found.elementAt(0)).id;
			store.update(record);
		} else {
			record.id = store.insert(record);
		}
		if (testRecord.attempts != 0) {
			NotificationStore.getInstance(activity).removeNotification(
					styler.getPageName());
			PageFragment entry = activity.getPreviousFragment(styler.getPageConfig());
			if (entry != null)
				entry.refreshUi();
		}
		activity.runOnUiThread(new MessageDialogRunner(this, message));
	}

	/**
	 * Clamps questionCount to the number of questions and fills the slots from the end. A repeated
	 * random draw is replaced by the smallest unused index. With 3 questions and a count of 2,
	 * draws of 2 and then 2 again give [0,2]. With no questions the count clamps to 0 and an empty
	 * array is returned without any draw.
	 */
	private int[] pickRandomQuestions() {
		int maxQuestion = questions.length();

		if (maxQuestion < questionCount)
			questionCount = maxQuestion;

		// reset
		int[] pos = new int[questionCount];
		for (int i = 0; i < pos.length; i++)
			pos[i] = -1;

		for (int i = pos.length - 1; i >= 0; i--) {
			int n = new Random().nextInt(maxQuestion);
			if (contains(pos, n))
				for (int z = 0; z < maxQuestion; z++)
					if (!contains(pos, z)) {
						n = z;
						break;
					}

			pos[i] = n;
		}

		return pos;

	}

}
