package com.dalveren.app.ui.chat2.mediabrowser;

import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager2.widget.ViewPager2;

import com.dalveren.app.activity.ActivityModule;
import com.dalveren.app.appuser.AppUserComponent;
import com.dalveren.app.data.store.ChatMessageStore;
import com.dalveren.app.database.orm.bean.DBChatMessage;
import com.dalveren.app.react.ReactApplication;
import com.dalveren.app.react.dagger2.ReactAppComponent;
import com.dalveren.app.ui.base.BaseActivity2;
import com.dalveren.app.ui.chat.ChatComponent;
import com.dalveren.app.ui.chat.ChatComponentFactory;
import com.dalveren.app.ui.chat2.mediabrowser.pageview.ChatImagePageView;
import com.dalveren.app.ui.chat2.mediabrowser.pageview.PageViewHolder;
import com.dalveren.app.ui.chat2.mediabrowser.data.ChatMediaMapperKt;
import com.dalveren.app.ui.chat2.mediabrowser.viewmodel.ChatMediaData;
import com.dalveren.app.ui.chat2.mediabrowser.viewmodel.ChatMediaImageData;
import com.dalveren.app.ui.image.ImageBrowserView;
import com.dalveren.app.util.ComponentProvider;
import com.dalveren.app.util.ImageLongClickListener;
import com.dalveren.app.util.ImageLongPressTarget;
import com.dalveren.es.R;
import com.ixtefen.android.appkit.eventbus.EventBus;
import com.ixtefen.android.appkit.eventbus.EventBusListener;
import com.ixtefen.android.uikit.image.touch.GTouchImageLoadingView;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

/**
 * The chat's media browser: the pictures of one chat, paged sideways, opened at the picture that
 * was tapped ("browser_data", a MediaBrowserData.ChatMessageData). Each page is a
 * ChatImagePageView, injected from this screen's chat component.
 */
public final class ChatMediaBrowserActivity_ extends BaseActivity2 implements ComponentProvider {

    public ChatComponent chatComponent;
    public final List<ChatMediaImageData> pages = new ArrayList<>();
    public ViewPager2 pager;

    /** A tap on a picture closes the browser. */
    public final EventBusListener closeHandler = message -> finish();

    /** A long press on a picture (its ChatMediaData) offers saving the picture its page shows. */
    public final EventBusListener contextMenuHandler = message -> {
        RecyclerView.ViewHolder holder = ((RecyclerView) pager.getChildAt(0))
                .findViewHolderForAdapterPosition(((ChatMediaData) message.data).getIndex());
        if (holder != null) {
            ImageView image = ((GTouchImageLoadingView) ((ChatImagePageView) holder.itemView)
                    .findViewCached(R.id.imageView)).getActualImageView();
            new ImageLongClickListener(this, ImageBrowserView.savedToPhotoMessages, new ImageLongPressTarget(image))
                    .onLongClick(image);
        }
    };

    @Override
    public Object getComponent() {
        return chatComponent;
    }

    @Override
    public boolean hasActionBar() {
        return false;
    }

    @Override
    public void injectComponent(AppUserComponent appUserComponent) {
        ChatComponentFactory.Builder builder = ChatComponentFactory.builder();
        ReactAppComponent reactAppComponent = ReactApplication.getInstance().component;
        Objects.requireNonNull(reactAppComponent);
        builder.reactAppComponent = reactAppComponent;
        builder.activityModule = new ActivityModule(this);
        chatComponent = builder.build();
    }

    @Override
    public void initContentView(Bundle savedInstanceState) {
        MediaBrowserData.ChatMessageData data =
                (MediaBrowserData.ChatMessageData) getIntent().getSerializableExtra("browser_data");
        int start = data == null ? 0 : loadPages(data);
        pager = new ViewPager2(this);
        pager.setBackgroundColor(Color.BLACK);
        pager.setAdapter(new PageAdapter());
        pager.setCurrentItem(start, false);
        setContentLayout(pager);
    }

    @Override
    protected void onResume() {
        super.onResume();
        EventBus.register("CLOSE", closeHandler, EventBus.Bus.UI_BUS);
        EventBus.register("CHAT_MEDIA_BROWSER_SHOW_CONTEXT_MENU", contextMenuHandler, EventBus.Bus.UI_BUS);
    }

    @Override
    protected void onPause() {
        super.onPause();
        EventBus.unregister("CLOSE", closeHandler, EventBus.Bus.UI_BUS);
        EventBus.unregister("CHAT_MEDIA_BROWSER_SHOW_CONTEXT_MENU", contextMenuHandler, EventBus.Bus.UI_BUS);
    }

    /**
     * Fills pages with the chat's stored pictures, oldest first, and gives the position of the
     * tapped one (0 when it isn't among them).
     */
    public int loadPages(MediaBrowserData.ChatMessageData data) {
        List<DBChatMessage> rows = new ChatMessageStore().chatMessageDao.findImagesOfChat(data.pchatId);
        int start = 0;
        for (DBChatMessage row : rows) {
            ChatMediaData page = ChatMediaMapperKt.toMediaData(row);
            // A picture whose content can't be read maps to no image page.
            if (!(page instanceof ChatMediaImageData)) {
                continue;
            }
            if (row.getMessageId() == data.messageId) {
                start = pages.size();
            }
            pages.add((ChatMediaImageData) page);
        }
        for (int i = 0; i < pages.size(); i++) {
            pages.get(i).setIndex(i);
            pages.get(i).setTotal(pages.size());
        }
        return start;
    }

    final class PageAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
        @NonNull
        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            ChatImagePageView page = new ChatImagePageView(ChatMediaBrowserActivity_.this);
            page.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.MATCH_PARENT));
            return new PageViewHolder(page);
        }

        @Override
        public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
            ((ChatImagePageView) holder.itemView).bindData(pages.get(position));
        }

        @Override
        public int getItemCount() {
            return pages.size();
        }
    }
}
