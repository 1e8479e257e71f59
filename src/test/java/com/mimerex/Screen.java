/*
 * A view helper shared by the tests and RunApp. It finds views in the activity window and in the
 * topmost shown dialog by id name, text or ClassName#n, and acts on them through view methods such
 * as performClick instead of raw touches. Every lookup visits only views that are VISIBLE along
 * their whole path, and searches the dialog before the activity, so a dialog's match is met first.
 * Two pieces of static state persist across calls: the toast counter, tied to the current
 * application, and the covered set, which RunApp fills. Waiting goes through waitFor, which moves
 * the main looper's clock in 100 ms slices while sleeping the same time in real time, so delayed
 * messages and background threads both make progress.
 */
package com.mimerex;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.support.v7.widget.RecyclerView;
import android.view.inputmethod.EditorInfo;
import android.widget.AbsListView;
import android.widget.Adapter;
import android.widget.AdapterView;
import android.widget.AutoCompleteTextView;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.util.ReflectionHelpers;

/** Reads and drives what a Robolectric activity shows: a text dump of the screen, taps, long presses, typing, scrolling, picking, back. */
public final class Screen {
    /**
     * Compared by identity: when a test brings a new application, the toast count starts again.
     */
    private static Object toastsOf; // the application (new for each test) whose toasts were counted
    /**
     * Number of toasts already printed, so each text call lists only newer ones.
     */
    private static int toastsSeen;
    /** Activities under another one that run.sh started: their dialogs are not on the screen. */
    static final java.util.Set<Activity> covered = new java.util.HashSet<>();

    private Screen() {}

    /** Lets pending work run: the main looper, the clock (a little) and, in real time, background threads. */
    public static void idle() {
        waitFor(500);
    }

    /** Advances the clock by ms and waits as long in real time, idling the main looper along the way. */
    public static void waitFor(long ms) {
        // ms is rounded up to whole 100 ms slices: waitFor(250) sleeps and advances 300 ms, while
        // waitFor(0) only runs the final idle.
        for (long t = 0; t < ms; t += 100) {
            try {
                Thread.sleep(100);
            } catch (InterruptedException e) {
                // The interrupt flag is restored and the loop keeps going, so the clock still
                // advances the full time.
                Thread.currentThread().interrupt();
            }
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        }
        // Runs tasks already due at the new clock time without moving the clock further.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * The screen as text, one line per shown view (indent = depth): class, id name or -, "text" or
     * hint="...", enabled=false, checked=...; then the shown dialog and the toasts shown since the last call.
     */
    public static String text(Activity activity) {
        StringBuilder sb = new StringBuilder();
        dump(activity.getWindow().getDecorView(), 0, sb);
        Dialog d = dialog();
        if (d != null) {
            sb.append("dialog:\n");
            dump(d.getWindow().getDecorView(), 1, sb);
        }
        List<Toast> toasts = shadowOf(RuntimeEnvironment.getApplication()).getShownToasts();
        // Restarts the count for a new application, or when the list is now shorter than what was
        // seen. With 3 toasts seen before and 1 shown in a new test, that 1 is printed.
        if (toastsOf != RuntimeEnvironment.getApplication() || toastsSeen > toasts.size()) toastsSeen = 0;
        toastsOf = RuntimeEnvironment.getApplication();
        for (Toast t : toasts.subList(toastsSeen, toasts.size())) {
            // Reads the text the shadow stores for the toast; it is null for a toast built with
            // its own view.
            String s = ReflectionHelpers.getField(shadowOf(t), "text");
            sb.append("toast: ");
            // A toast without text but with a view has that view dumped one level deep. Without
            // either, the toast prints as null.
            if (s != null || t.getView() == null) {
                sb.append(quote(s)).append('\n');
            } else {
                sb.append('\n');
                dump(t.getView(), 1, sb);
            }
        }
        toastsSeen = toasts.size();
        return sb.toString();
    }

    /** The dialog shown last that is still showing, or null; none of a covered activity. */
    public static Dialog dialog() {
        List<Dialog> shown = org.robolectric.shadows.ShadowDialog.getShownDialogs();
        // Newest first, so the top dialog wins when several are showing.
        for (int i = shown.size() - 1; i >= 0; i--) {
            android.content.Context owner = shown.get(i).getContext();
            // A dialog's context may wrap its activity, for instance in a themed wrapper.
            // Unwrapping stops at the first Activity or at a context that wraps nothing.
            while (owner instanceof android.content.ContextWrapper && !(owner instanceof Activity)) {
                owner = ((android.content.ContextWrapper) owner).getBaseContext();
            }
            // A dialog owned by something other than an activity is never in covered, so it always
            // counts if it is showing.
            if (shown.get(i).isShowing() && !covered.contains(owner)) return shown.get(i);
        }
        return null;
    }

    /**
     * Taps the shown view whose id name or text (or ClassName#n) is key (the dialog first): performClick on it or on
     * its nearest clickable parent, else a list item's tap is performItemClick on its AdapterView.
     */
    public static void tap(Activity activity, String key) {
        View v = find(activity, key, View.class, true);
        if (v == null) throw new IllegalStateException("tap: nothing shown is named " + key);
        // Only the matched view's own enabled flag is checked; a disabled ancestor does not stop
        // the tap.
        if (!v.isEnabled()) throw new IllegalStateException("tap: " + key + " is disabled");
        // Walks up from the match. The first clickable view or view with a click listener gets
        // performClick. If an AdapterView is reached first, the child just below it is treated as
        // the list row.
        for (View c = v; c != null; ) {
            ViewParent p = c.getParent();
            if (c.isClickable() || c.hasOnClickListeners()) {
                c.performClick();
                return;
            }
            if (p instanceof AdapterView) {
                AdapterView<?> list = (AdapterView<?>) p;
                // The position comes from the row view, so a list scrolled past its first items
                // still reports the right item.
                int position = list.getPositionForView(c);
                list.performItemClick(c, position, list.getItemIdAtPosition(position));
                return;
            }
            c = p instanceof View ? (View) p : null;
        }
        // If the walk reaches the root without either case, the matched view gets performClick
        // anyway.
        v.performClick();
    }

    /**
     * Long-presses the shown view whose id name or text (or ClassName#n) is key: performLongClick on it
     * or on its nearest long-clickable parent; a list item's is its AdapterView's item long click.
     */
    public static void hold(Activity activity, String key) {
        View v = find(activity, key, View.class, true);
        if (v == null) throw new IllegalStateException("hold: nothing shown is named " + key);
        for (View c = v; c != null; ) {
            ViewParent p = c.getParent();
            // Unlike tap, an AdapterView with an item long-click listener is checked before the
            // current view's long-clickable flag.
            if (p instanceof AdapterView && ((AdapterView<?>) p).getOnItemLongClickListener() != null) {
                AdapterView<?> list = (AdapterView<?>) p;
                int position = list.getPositionForView(c);
                list.getOnItemLongClickListener().onItemLongClick(list, c, position, list.getItemIdAtPosition(position));
                return;
            }
            if (c.isLongClickable()) {
                c.performLongClick();
                return;
            }
            c = p instanceof View ? (View) p : null;
        }
        // Unlike tap, there is no fallback: a view with no long-press handler anywhere above it is
        // an error.
        throw new IllegalStateException("hold: " + key + " takes no long press");
    }

    /** Scrolls the shown list, recycler or scroll view whose id name is name to its end, as a finger would. */
    public static void scroll(Activity activity, String name) {
        View v = find(activity, name, View.class, false);
        if (v == null) throw new IllegalStateException("scroll: nothing shown is named " + name);
        if (v instanceof AbsListView) {
            AbsListView list = (AbsListView) v;
            list.setSelectionFromTop(list.getCount() - 1, 0); // moves even a list whose setSelection doesn't (AppListView)
            idle(); // the layout pass tells the scroll listener
            // The listener sits in a private AbsListView field, read by reflection. It is then
            // told the scroll went idle, as at the end of a fling.
            AbsListView.OnScrollListener l = ReflectionHelpers.getField(list, "mOnScrollListener");
            if (l != null) l.onScrollStateChanged(list, AbsListView.OnScrollListener.SCROLL_STATE_IDLE);
        } else if (v instanceof RecyclerView) {
            RecyclerView list = (RecyclerView) v;
            // The layout manager stops at the end of the content, so the huge delta only means
            // scroll as far as possible.
            list.scrollBy(0, Integer.MAX_VALUE / 2); // its scroll listeners see the dy, as under a finger
        } else if (v instanceof ViewGroup && ((ViewGroup) v).getChildCount() > 0) {
            // A plain container is scrolled by its first child's height minus its own. A 2000 px
            // child in a 1280 px view ends at 720.
            v.scrollTo(0, ((ViewGroup) v).getChildAt(0).getHeight() - v.getHeight());
        } else {
            throw new IllegalStateException("scroll: " + name + " does not scroll");
        }
    }

    /** Chooses the entry shown as text in the spinner or drop-down (AutoCompleteTextView) whose id name is name. */
    public static void pick(Activity activity, String name, String text) {
        View v = find(activity, name, View.class, false);
        if (!(v instanceof AdapterView || v instanceof AutoCompleteTextView)) {
            throw new IllegalStateException("pick: no shown spinner or drop-down is named " + name);
        }
        // A drop-down field is not a ViewGroup, so a throwaway ListView serves as the parent when
        // the adapter builds rows.
        ViewGroup parent = v instanceof ViewGroup ? (ViewGroup) v : new ListView(activity);
        Adapter adapter = v instanceof AdapterView ? ((AdapterView<?>) v).getAdapter() : ((AutoCompleteTextView) v).getAdapter();
        for (int i = 0; adapter != null && i < adapter.getCount(); i++) {
            View row = adapter.getView(i, null, parent);
            // An entry matches when the item's string form equals the text, or when any TextView
            // in its row shows exactly that text.
            if (!text.equals(String.valueOf(adapter.getItem(i))) && text(row, text) == null) continue;
            // A spinner just has its selection set; an AdapterView's selection listener runs on a
            // later layout pass.
            if (v instanceof AdapterView) {
                ((AdapterView<?>) v).setSelection(i);
            } else {
                AutoCompleteTextView field = (AutoCompleteTextView) v;
                ListView list = new ListView(activity);
                list.setAdapter((ListAdapter) adapter);
                // false keeps setText from starting the field's filtering, so the drop-down does
                // not open again.
                field.setText(text, false);
                if (field.getOnItemClickListener() != null) {
                    // The item-click listener is called directly with the throwaway list as its
                    // parent, as if the row had been tapped.
                    field.getOnItemClickListener().onItemClick(list, row, i, adapter.getItemId(i));
                }
            }
            return;
        }
        throw new IllegalStateException("pick: " + name + " has no entry " + text);
    }

    /** The keyboard's action key (search, done, ...) on the shown field whose id name is name. */
    public static void enter(Activity activity, String name) {
        TextView field = (TextView) find(activity, name, TextView.class, false);
        if (field == null) throw new IllegalStateException("enter: no shown field is named " + name);
        // Keeps only the action bits, so flags combined with an action, such as actionSearch with
        // flagNoExtractUi, still give search.
        int action = field.getImeOptions() & EditorInfo.IME_MASK_ACTION;
        // A field with no action set is sent DONE, the default the keyboard shows for such a
        // field.
        field.onEditorAction(action == EditorInfo.IME_ACTION_UNSPECIFIED ? EditorInfo.IME_ACTION_DONE : action);
    }

    private static TextView text(View root, String text) {
        // An exact match on the whole text, searched depth-first; the first match is returned.
        if (root instanceof TextView && text.equals(((TextView) root).getText().toString())) return (TextView) root;
        for (int i = 0; root instanceof ViewGroup && i < ((ViewGroup) root).getChildCount(); i++) {
            TextView found = text(((ViewGroup) root).getChildAt(i), text);
            if (found != null) return found;
        }
        return null;
    }

    /** Sets the text of the shown EditText whose id name is name. */
    public static void type(Activity activity, String name, String text) {
        EditText e = (EditText) find(activity, name, EditText.class, false);
        if (e == null) throw new IllegalStateException("type: no shown EditText is named " + name);
        e.setText(text);
    }

    /** Back: to the shown dialog if there is one, else to the activity. */
    public static void back(Activity activity) {
        Dialog d = dialog();
        // The dialog takes the back and the activity does not, matching what a device does while a
        // dialog has focus.
        if (d != null) d.onBackPressed();
        else activity.onBackPressed();
    }

    /** Draws the activity window (and the shown dialog over it) into a PNG; needs native graphics. */
    public static void png(Activity activity, File file) throws IOException {
        View decor = activity.getWindow().getDecorView();
        // At least 1 by 1, because a bitmap cannot be created with zero size. A window not yet
        // laid out gives a one-pixel image.
        Bitmap bitmap = Bitmap.createBitmap(Math.max(1, decor.getWidth()), Math.max(1, decor.getHeight()), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        decor.draw(canvas);
        Dialog d = dialog();
        if (d != null) {
            View dv = d.getWindow().getDecorView();
            // Dims the activity with translucent black, then draws the dialog centred over it.
            canvas.drawColor(0x99000000);
            canvas.translate((bitmap.getWidth() - dv.getWidth()) / 2f, (bitmap.getHeight() - dv.getHeight()) / 2f);
            dv.draw(canvas);
        }
        file.getParentFile().mkdirs();
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
    }

    private static View find(Activity activity, String key, Class<?> type, boolean byText) {
        List<View> found = new ArrayList<>();
        // A Java-style name, then '#' and digits, for example Button#2. n counts from 1, dialog
        // views are counted before activity views, and an n out of range gives null.
        if (key.matches("[A-Za-z_$][\\w$]*#\\d+")) { // ClassName#n: the n-th shown view of that simple class name
            int n = Integer.parseInt(key.substring(key.indexOf('#') + 1));
            Dialog d = dialog();
            if (d != null) collectClass(d.getWindow().getDecorView(), key.substring(0, key.indexOf('#')), found);
            collectClass(activity.getWindow().getDecorView(), key.substring(0, key.indexOf('#')), found);
            return n >= 1 && n <= found.size() ? found.get(n - 1) : null;
        }
        Dialog d = dialog();
        if (d != null) collect(d.getWindow().getDecorView(), key, type, byText, found);
        collect(activity.getWindow().getDecorView(), key, type, byText, found);
        for (View v : found) {
            // The first match with any part on screen wins. Otherwise the first found is used,
            // dialog before activity and in depth-first order.
            if (v.getGlobalVisibleRect(new Rect())) return v; // on screen first
        }
        return found.isEmpty() ? null : found.get(0);
    }

    private static void collectClass(View v, String simpleName, List<View> found) {
        // A view that is not VISIBLE is skipped together with everything under it.
        if (v.getVisibility() != View.VISIBLE) return;
        if (className(v).equals(simpleName)) found.add(v);
        for (int i = 0; v instanceof ViewGroup && i < ((ViewGroup) v).getChildCount(); i++) {
            collectClass(((ViewGroup) v).getChildAt(i), simpleName, found);
        }
    }

    private static void collect(View v, String key, Class<?> type, boolean byText, List<View> found) {
        if (v.getVisibility() != View.VISIBLE) return;
        // The id name always counts; the text counts only when byText is set and the view is a
        // TextView.
        if (type.isInstance(v) && (key.equals(idName(v))
                || byText && v instanceof TextView && key.equals(((TextView) v).getText().toString()))) {
            found.add(v);
        }
        if (v instanceof ViewGroup) {
            ViewGroup g = (ViewGroup) v;
            for (int i = 0; i < g.getChildCount(); i++) collect(g.getChildAt(i), key, type, byText, found);
        }
    }

    private static void dump(View v, int depth, StringBuilder sb) {
        if (v.getVisibility() != View.VISIBLE) return;
        // Two spaces of indent per level, so the dump shows the view tree's shape.
        sb.append("  ".repeat(depth)).append(className(v)).append(' ').append(idName(v));
        if (v instanceof TextView) {
            TextView tv = (TextView) v;
            if (tv.getText().length() > 0) sb.append(' ').append(quote(tv.getText()));
            else if (tv.getHint() != null && tv.getHint().length() > 0) sb.append(" hint=").append(quote(tv.getHint()));
        }
        if (!v.isEnabled()) sb.append(" enabled=false");
        if (v instanceof CompoundButton) sb.append(" checked=").append(((CompoundButton) v).isChecked());
        sb.append('\n');
        if (v instanceof ViewGroup) {
            ViewGroup g = (ViewGroup) v;
            for (int i = 0; i < g.getChildCount(); i++) dump(g.getChildAt(i), depth + 1, sb);
        }
    }

    private static String className(View v) {
        Class<?> c = v.getClass();
        while (c.getSimpleName().isEmpty()) c = c.getSuperclass(); // anonymous classes
        return c.getSimpleName();
    }

    private static String idName(View v) {
        // Views with no id, or with an id not found in the resources such as one generated at run
        // time, print as "-".
        if (v.getId() == View.NO_ID) return "-";
        try {
            return v.getResources().getResourceEntryName(v.getId());
        } catch (Resources.NotFoundException e) {
            return "-";
        }
    }

    private static String quote(CharSequence s) {
        // Newlines are escaped so each view stays on one line of the dump.
        return s == null ? "null" : "\"" + s.toString().replace("\n", "\\n") + "\"";
    }
}
