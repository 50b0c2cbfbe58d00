package com.dalveren.android.pluginchat.ui.setting.messageshortcut;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.FrameLayout;
import android.widget.ListView;

import com.ixtefen.android.appkit.tools.AppTools;
import com.dalveren.android.pluginchat.dagger.HasComponent;
import com.dalveren.android.pluginchat.dagger.coroutine.ChatViewUtils;
import com.dalveren.android.pluginchat.domain.interactor.base.CallbackInteractor;
import com.dalveren.android.pluginchat.domain.interactor.base.ShortcutsRequestTask;
import com.dalveren.android.pluginchat.helper.WebPageLauncher;
import com.dalveren.android.pluginchat.ui.base.ViewScope;
import com.dalveren.android.pluginchat.ui.common.LoadingView;
import com.dalveren.android.pluginchat.ui.dialog.ShortcutDialogTarget;
import com.dalveren.android.pluginchat.wrapper.ChatConfigWrapper;
import com.dalveren.es.R;
import com.dalveren.plugins.chatinterface.messageshortcut.MessageShortcutData;
import com.dalveren.plugins.chatinterface.messageshortcut.PositionedString;

import org.androidannotations.api.BackgroundExecutor;

import java.util.ArrayList;
import java.util.List;

/**
 * The shop's message shortcuts, one row each, and a row to add one while there is room; a long
 * press offers to delete a shortcut. The list comes from the store, then from the server.
 */
public class ShortcutListView extends FrameLayout {

    /** The options of a shortcut's long-press dialog: the first deletes it. */
    public static final CharSequence[] DIALOG_OPTIONS = {AppTools.string(R.string.sp_label_delete)};

    public LoadingView progress;
    public ViewScope scope;
    public ShortcutListPresenter presenter;
    public ChatConfigWrapper chatConfigWrapper;
    public WebPageLauncher navigator;

    public List<PositionedString> shortcuts = new ArrayList<>();
    public int selectedPosition = -1;
    public final ShortcutDialogTarget dialogTarget = new DialogTarget(this);
    public final ListView listView;
    public final ShortcutAdapter adapter = new ShortcutAdapter();

    /** The long-press dialog's hold on the list it was opened from. */
    public static final class DialogTarget implements ShortcutDialogTarget {
        public final ShortcutListView owner;

        public DialogTarget(ShortcutListView owner) {
            this.owner = owner;
        }
    }

    public ShortcutListView(Context context) {
        super(context);
        ((Injector) ((HasComponent) context).getComponent()).injectMessageShortcutManager(this);
        listView = new ListView(context);
        listView.setAdapter(adapter);
        listView.setOnItemLongClickListener(new ShortcutLongClickListener(this));
        addView(listView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        scope.addPresenter(presenter);
        presenter.view = this;
        presenter.eventBus.register();
        refresh();
    }

    /** Reads the shortcuts again: the stored ones first, then the server's. */
    public void refresh() {
        CallbackInteractor.Request2 request =
            new CallbackInteractor.Request2("GetChatQuickReplyInteractor", "", 0, false);
        BackgroundExecutor.execute(new ShortcutsRequestTask(
            (CallbackInteractor) presenter.queryInteractor, request, request.getId(), 0L, ""));
    }

    public void showShortcuts(MessageShortcutData data) {
        progress.hide();
        shortcuts = data.getOptions();
        adapter.notifyDataSetChanged();
    }

    public void showError(String message) {
        progress.hide();
        ChatViewUtils.showSnackbar(this,
            message != null && !message.isEmpty() ? message : AppTools.string(R.string.sp_unknown_error), 0);
    }

    /** The rows of [shortcuts]. */
    public final class ShortcutAdapter extends BaseAdapter {
        @Override
        public int getCount() {
            return shortcuts.size();
        }

        @Override
        public Object getItem(int position) {
            return shortcuts.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            ShortcutItemView row = convertView instanceof ShortcutItemView
                ? (ShortcutItemView) convertView : new ShortcutItemView(parent.getContext());
            row.bind(shortcuts.get(position));
            return row;
        }
    }

    public interface Injector {
        void injectMessageShortcutManager(ShortcutListView view);
    }
}
