/*
 * Grades a test when its submit button is clicked. It stops the timer, walks the testing view's
 * radio groups, counts correct choices and colours wrong ones red. It then fills the test record
 * and either saves the result or triggers the maximum-failure reset, before syncing with the
 * update link. Grading stops with a message if any question is unanswered.
 */
package com.mimerex.components.library;

import android.graphics.Color;
import android.view.View;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import org.json.JSONException;
import org.json.JSONObject;

import com.welrivo.UI.widget.dialog.MessageDialog;
import com.welrivo.utils.misc.Converter;
import com.mimerex.R;
import com.mimerex.data.AppCache;
import com.mimerex.json.ResourceUtils;

final class ExamSubmitListener implements View.OnClickListener {
	final TestingView testingView;

	ExamSubmitListener(TestingView testingView) {
		this.testingView = testingView;
	}

	/**
	 * Joins selectedQuestionIndexes with commas, so {4, 1, 7} gives "4,1,7". Each value gets a
	 * leading comma and the first comma is deleted afterwards, so an empty array gives an empty
	 * string.
	 */
	private String joinAnswers() {
		StringBuffer answers = new StringBuffer();
		int i = 0;
		for (; i < testingView.selectedQuestionIndexes.length; i++) {
			answers.append("," + testingView.selectedQuestionIndexes[i]);
		}
		if (answers.length() > 0) {
			answers.delete(0, 1);
		}

		return answers.toString();
	}

	@Override
	public final void onClick(View view) {
		if (testingView.timer != null) {
			testingView.timer.cancel();
		}

		int count = testingView.getChildCount();
		StringBuffer selectedIndexes = new StringBuffer();
		int rightAnswers = 0;
		int i = 0;

		for (; i < count; i++) {
			View child = testingView.getChildAt(i);
			// Only children whose class is exactly RadioGroup are graded, and each group's tag
			// holds the index of its question in questions.
			if (RadioGroup.class == child.getClass()) {
				RadioGroup group = (RadioGroup) child;

				int tag = (Integer) group.getTag();
				JSONObject question;
				try {
					question = testingView.questions.getJSONObject(tag);
					boolean answered = false;
					int trueResponse = Converter.parseInt(question.getString("TrueItemIndex"), 0);
					int j = 0;
					for (; j < group.getChildCount(); j++) {
						RadioButton radio = (RadioButton) group.getChildAt(j);
						if (radio.isChecked()) {
							selectedIndexes.append("," + j);
							if (j == trueResponse) {
								rightAnswers++;
								answered = true;
							} else {
								radio.setTextColor(Color.RED);
								answered = true;
							}
						}
					}

					// An unanswered group returns before the record is touched. The timer was
					// already cancelled above and is not restarted.
					if (!answered) {
						new MessageDialog(testingView.activity, testingView.activity.getString(R.string.msg_fill_exam), "", null).show();
						return;
					}
				} catch (JSONException e) {
					e.printStackTrace();
				}
			}
		}

		// The score is a fraction of questionCount, so 3 right out of 4 gives 0.75, which the
		// message below shows as the whole percent 75.
		float score = (float) rightAnswers / testingView.questionCount;
		if (selectedIndexes.length() > 0) {
			selectedIndexes.delete(0, 1);
		}
		testingView.testRecord.selectedIndexes = selectedIndexes.toString();
		testingView.testRecord.selectedValues = joinAnswers();
		testingView.testRecord.score = score + "";
		testingView.testRecord.indexId = testingView.indexId + "";
		testingView.testRecord.finishTime = System.currentTimeMillis();
		testingView.testRecord.submitted = false;

		String msg;
		// Passing needs at least trueQuestionCount right answers. result is 1 for a pass, 2 for a
		// pass on the last test and 0 for a fail.
		if (rightAnswers >= testingView.trueQuestionCount) {
			msg = testingView.activity.getString(R.string.msg_pass_exam);
			testingView.testRecord.result = 1;
			testingView.testRecord.attempts++;
			if (testingView.isLastTest) {
				testingView.testRecord.result = 2;
			}
		} else {
			testingView.testRecord.failures++;
			msg = testingView.activity.getString(R.string.msg_nopass_exam);
			testingView.testRecord.result = 0;
		}

		// The two-character marker in the message text is replaced by the percent.
		msg = msg.replace("\u061f\u061f", ((int) ((float) rightAnswers / testingView.questionCount * 100.0F)) + "");

		// From the third failure on, the test and the book progress are reset; else the attempt is saved.
		if (testingView.testRecord.failures >= 3) {
			testingView.onMaximumFail(msg);
		} else {
			testingView.saveResult(msg);
		}

		// The attempts are sent to updateLink after every graded submission, whether it passed or failed.
		AppCache.syncLink(ResourceUtils.optString(testingView.attributes, "updateLink", ""), testingView.activity);
	}
}
