/*
 * Rebuilds the RSS list on the UI thread after RSSListView.fillRSSList posts it. It closes the
 * waiting dialog, makes an RSSAdapter over the owner's rssItems, and wraps that adapter so rows
 * fade in.
 */
package com.mimerex.components.rss;

import android.widget.ListView;

import com.welrivo.network.NetworkChecker;
import com.mimerex.ResourceIds;
import com.nhaarman.listviewanimations.appearance.AnimationAdapter;
import com.nhaarman.listviewanimations.appearance.simple.AlphaInAnimationAdapter;
import com.nhaarman.listviewanimations.util.AbsListViewWrapper;

final class RefreshListRunnable implements Runnable {
    final RSSListView owner;

    RefreshListRunnable(RSSListView owner) {
        this.owner = owner;
    }

    @Override
    public final void run() {
        owner.waitingDialog.dismiss();
        ListView rssList = (ListView) owner.findViewById(ResourceIds.rss_list);
        RSSAdapter adapter = new RSSAdapter(owner.context, owner.pageHelper,
                owner.rssItems, owner.itemStyle, owner.itemAlterStyle, NetworkChecker.isNetworkAvailable(owner.context), owner.urlCode);
        AnimationAdapter animationAdapter = new AlphaInAnimationAdapter(adapter);
        animationAdapter.setListViewWrapper(new AbsListViewWrapper(rssList));
        assert animationAdapter.getViewAnimator() != null;
        animationAdapter.getViewAnimator().reset();
        rssList.setAdapter(animationAdapter);
        // Clicks go back to RSSListView, which indexes the same rssItems by position.
        rssList.setOnItemClickListener(owner);
    }
}
