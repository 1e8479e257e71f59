/*
 * Checkbox quiz built from a QuestionsDatabase for the numeric file id in the config's "fileName".
 * populate() must run first. It creates the database and adds, in order, a question title, one
 * checkbox per switch row tagged with the switch code, and a result button wired to
 * ResultClickListener. getSelectedItems collects the codes of checked boxes, and buildResponseText
 * turns them into the result text. A single code goes through getSingleResult, while several are
 * joined into a key for an exact match, with a LIKE search on every code as the fallback.
 */
package com.mimerex.components;

import android.content.Context;
import android.database.Cursor;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.welrivo.utils.misc.Converter;
import com.welrivo.utils.screen.ScreenUtils;
import com.mimerex.FirstPage;
import com.mimerex.R;
import com.mimerex.json.ResourceUtils;
import com.mimerex.builder.LayoutBuilder;

import java.util.Iterator;
import java.util.Vector;

import org.json.JSONObject;

public class BlitaTest extends LinearLayout
{
    FirstPage page;
    QuestionsDatabase database;
    private com.mimerex.json.ViewStyle style;
    private int width;
    private int height;
    int fileId;
    LayoutBuilder data;
    private float density;
    private int margin;
    private JSONObject config;

    /**
     * One listener instance, handed this quiz, serves the result button.
     */
    private OnClickListener buttonListener = new ResultClickListener(this);

    public BlitaTest(FirstPage page, JSONObject config, com.mimerex.json.ViewStyle style, LayoutBuilder data, int width, int height)
    {
        super(page);

        this.page = page;
        this.config = config;
        this.style = style;
        this.data = data;
        this.width = width;
        this.height = height;

        // fileId is kept as an int; Converter.parseInt receives 0 as its fallback argument.
        String fileIdVar = ResourceUtils.optString(this.config,"fileName","");

        this.fileId = Converter.parseInt(fileIdVar,0);

        this.density = ScreenUtils.getDensity(this.page);
        // 10 dp in pixels, used as the side margin of every child and the bottom margin of each
        // checkbox.
        this.margin = Converter.dpToPx(10, page);
    }

    static String buildResponseText(BlitaTest test, Vector tags)
    {
        String result;
        // Zero tags also take this branch, with empty key and condition strings.
        if (tags.size() != 1)
        {
            StringBuilder keys = new StringBuilder();
            Iterator iterator = tags.iterator();
            while (iterator.hasNext())
            {
                keys.append("," + (String) iterator.next());
            }
            // Removes the leading comma: tags a and b build ",a,b", which becomes "a,b".
            keys.delete(0, 1);

            String resultId = test.database.getResultId(test.fileId, keys.toString().trim());
            if (resultId.length() > 0)
            {
                return test.database.getResultTitle(test.fileId, keys.toString().trim()) + "\n\n" + test.database.getResultText(resultId);
            }

            //No direct match: look for a result whose key holds every checked tag
            StringBuilder condition = new StringBuilder();
            Iterator tagIterator = tags.iterator();
            while (tagIterator.hasNext())
            {
                condition.append(" AND key like '%" + (String) tagIterator.next() + "%'");
            }
            // Drops the leading " AND": for tags a and b the condition becomes " key like '%a%'
            // AND key like '%b%'".
            condition.delete(0, 4);

            // Only the first matching row is used: column 0 is the title and column 1 the result
            // id passed to getResultText.
            Cursor c = test.database.queryResults(condition.toString());
            if (c.moveToNext())
            {
                String title = c.getString(0);
                result = title + "\n\n" + test.database.getResultText(c.getString(1));
                c.close();
                test.database.close();
                return result;
            }
            c.close();
            // An empty string means no result matched.
            return "";
        }
        // With exactly one tag the stored single result is returned as is, with no title line
        // added.
        result = test.database.getSingleResult(test.fileId, (String) tags.elementAt(0));
        return result;
    }

    static Vector getSelectedItems(BlitaTest test)
    {
        Vector tags = new Vector();
        int childCount = test.getChildCount();
        for (int i = 0; i < childCount; i++)
        {
            View child = test.getChildAt(i);
            // Only CheckBox children count, so the title and the button are skipped; codes come
            // back in screen order.
            if (CheckBox.class.isAssignableFrom(child.getClass()))
            {
                CheckBox item = (CheckBox) child;
                if (item.isChecked())
                {
                    tags.addElement(item.getTag().toString());
                }
            }
        }
        return tags;
    }

    public final void populate()
    {
        this.setOrientation(LinearLayout.VERTICAL);
        // The database is created here, so buildResponseText and the click listener depend on
        // populate() having run.
        database = new QuestionsDatabase(this);

        TextView questionTitle = new TextView(page);
        LinearLayout.LayoutParams bodyParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        bodyParams.rightMargin = this.margin;
        bodyParams.leftMargin = this.margin;
        questionTitle.setLayoutParams(bodyParams);
        // The title is read before the switch cursor is opened, and the database is closed again
        // once the checkboxes exist.
        questionTitle.setText(database.getQuestionTitle(fileId));
        questionTitle.setGravity(Gravity.RIGHT);
        this.addView(questionTitle);

        Cursor c = database.getSwitches(fileId);
        LayoutInflater layoutInflater = page.getLayoutInflater();
        int itemTextColor = page.getResources().getColor(R.color.default_text_color);
        CheckBox item;
        while (c.moveToNext())
        {
            // Inflated with no parent, so the XML root's layout params are dropped and set
            // explicitly below.
            item = (CheckBox) layoutInflater.inflate(R.layout.checkbox_right, null);

            bodyParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
            bodyParams.rightMargin = this.margin;
            bodyParams.leftMargin = this.margin;
            bodyParams.bottomMargin = this.margin;
            item.setLineSpacing(0, 1.5F);
            item.setLayoutParams(bodyParams);
            item.setTextColor(itemTextColor);
            // Column 0 of a switch row is its code and column 1 its label.
            String code = c.getString(0);
            item.setText(c.getString(1));
            // getSelectedItems() reads the switch code back from this tag.
            item.setTag(code);
            this.addView(item);
        }
        c.close();
        database.close();

        Button button = new Button(page);
        button.setOnClickListener(this.buttonListener);
        button.setBackgroundResource(R.drawable.btn_bg);
        bodyParams = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
        bodyParams.rightMargin = this.margin;
        bodyParams.leftMargin = this.margin;
        button.setLayoutParams(bodyParams);
        button.setGravity(Gravity.CENTER);
        button.setTextColor(page.getResources().getColor(R.color.default_button_text_color));
        button.setText(R.string.show_result);
        this.addView(button);

        // Runs last, after the title, checkboxes and button are all children. It scales by the
        // screen ratio, with a base text size of density times ScreenUtils.baseTextSize.
        ScreenUtils.scaleView(this, ScreenUtils.getScreenRatio((Context) page), this.density * ScreenUtils.baseTextSize);
    }
}
