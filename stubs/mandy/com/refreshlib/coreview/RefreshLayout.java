// Stand-in for mandy's refreshlib RefreshLayout (a third-party pull-to-refresh layout no registry
// serves), built on the support library's SwipeRefreshLayout: pulling down or autoRefresh() calls
// the data stuffers' onRefresh; completeRefresh hides the spinner and then runs its listener.
package mandy.com.refreshlib.coreview;

import android.content.Context;
import android.support.v4.widget.SwipeRefreshLayout;
import android.util.AttributeSet;

import java.util.ArrayList;
import java.util.List;

import mandy.com.refreshlib.listener.DataStuffer;
import mandy.com.refreshlib.listener.OnRefreshCompleteListener;

public class RefreshLayout extends SwipeRefreshLayout {
    private final List<DataStuffer> stuffers = new ArrayList<>();

    public RefreshLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh() {
                for (DataStuffer stuffer : stuffers) stuffer.onRefresh();
            }
        });
    }

    public void addDataStuffer(DataStuffer stuffer) {
        stuffers.add(stuffer);
    }

    public void autoRefresh() {
        setRefreshing(true);
        for (DataStuffer stuffer : stuffers) stuffer.onRefresh();
    }

    public void completeRefresh(OnRefreshCompleteListener listener) {
        setRefreshing(false);
        if (listener != null) listener.onComplete();
    }
}
