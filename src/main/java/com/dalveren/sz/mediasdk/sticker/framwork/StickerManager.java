/*
 * Coordinates stickers. It owns the plugin registry, the StickerCollection of added stickers, a
 * touch listener per view and a main-thread Handler. A sticker arrives from the picker through
 * onStickerChoose, or through addStickerFromDto, whose plugin creator builds the StickerVm.
 * addSticker then checks limits, stores the StickerVm under its plugin, builds the component view
 * and wires its touch listener. It hides the view and posts a StickerLayoutRunnable to place it
 * once measured. Z-order comes from setStickerElevation; removeSticker delegates to the
 * collection.
 */
package com.dalveren.sz.mediasdk.sticker.framwork;

import android.content.Context;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.widget.Toast;

import androidx.core.view.ViewCompat;
import androidx.fragment.app.FragmentManager;

import com.ixtefen.android.appkit.thread.ThreadHelper;
import com.ixtefen.android.appkit.tools.AppTools;
import com.dalveren.es.R;
import com.dalveren.sz.mediasdk.mediautils.featuretoggle.FeatureToggle2;
import com.dalveren.sz.mediasdk.sticker.MultiTouchDispatcher;
import com.dalveren.sz.mediasdk.sticker.ScaleGestureHandler;
import com.dalveren.sz.mediasdk.sticker.StickerHost;
import com.dalveren.sz.mediasdk.sticker.StickerType;
import com.dalveren.sz.mediasdk.sticker.framwork.common.StickerGestureHandler;
import com.dalveren.sz.mediasdk.sticker.framwork.model.BaseStickerCreateDto;
import com.dalveren.sz.mediasdk.sticker.framwork.model.ImageStickerCreateDto;
import com.dalveren.sz.mediasdk.sticker.framwork.model.StickerVm;
import com.dalveren.sz.mediasdk.sticker.framwork.oldsticker.touch.MultiTouchListener;
import com.dalveren.sz.mediasdk.sticker.framwork.plugin.StickerPlugin;
import com.dalveren.sz.mediasdk.sticker.framwork.plugin.StickerPluginRegistry;
import com.dalveren.sz.mediasdk.sticker.framwork.plugin.imageplugin.ImageStickerPlugin;
import com.dalveren.sz.mediasdk.sticker.framwork.stickerpicker.StickerEditorDialogFragment;
import com.dalveren.sz.mediasdk.sticker.framwork.stickerpicker.StickerIcon;
import com.dalveren.sz.mediasdk.sticker.framwork.stickerpicker.StickerPicker;
import com.dalveren.sz.mediasdk.sticker.framwork.stickerpicker.StickerPickerController;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.concurrent.atomic.AtomicInteger;

public class StickerManager implements StickerEditorDialogFragment.StickerChooseListener {
    public final Context context;
    /**
     * Main-looper handler, used so the delayed layout and pivot runnables touch views on the UI
     * thread.
     */
    public final Handler handler = new Handler(Looper.getMainLooper());
    public final StickerHost host;
    public final StickerCollection layers;
    /**
     * Access-ordered map (third argument true), so every put or get moves that entry to the end.
     * getCurrentTouchListener uses the last entry as its fallback.
     */
    public LinkedHashMap<View, MultiTouchListener> orderedTouchListeners = new LinkedHashMap<>(16, 0.75f, true);
    public final StickerPluginRegistry pluginRegistry = new StickerPluginRegistry();
    public final StickerStatService statService = new StickerStatService();
    public final StickerPicker stickerPicker;
    public final StickerContext stickerContext;
    /**
     * View of the most recently added sticker, set in addSticker.
     */
    public View touchedView = null;
    /**
     * Plain map from each sticker view to its listener, filled together with
     * orderedTouchListeners.
     */
    public HashMap<View, MultiTouchListener> touchListeners = new HashMap<>();

    /**
     * Returns false when canAddSticker refuses and throws IllegalArgumentException when the type
     * is 0. The StickerVm is always stored once accepted. Its view, touch listener and layout are
     * created only when the collection has a listener and the plugin returns a component.
     */
    public boolean addSticker(StickerVm stickerVm) {
        int code = stickerVm.type;
        if (code == 0) {
            FeatureToggle2.i("StickerManager", "#addSticker but StickerVm no type");
            throw new IllegalArgumentException("#addSticker but StickerVm no type:" + stickerVm);
        } else if (!canAddSticker(code)) {
            return false;
        } else {
            FeatureToggle2.i("StickerManager", "#addSticker " + stickerVm);
            // A fix_scale of 0 means unset. It is filled from the container width with base scale
            // 1; for example, width 750 gives 0.5.
            if (stickerVm.getFix_scale() == 0.0f) {
                stickerVm.setFix_scale(getFixScale2(1.0f));
            }
            final StickerPlugin plugin = this.pluginRegistry.getPlugin(stickerVm.type);
            final StickerCollection stickerCollection = this.layers;
            // Stickers are grouped per plugin; the list is created when that plugin's first
            // sticker arrives.
            List pluginStickers = stickerCollection.stickersByPlugin.get(plugin);
            if (pluginStickers == null) {
                pluginStickers = new ArrayList();
                stickerCollection.stickersByPlugin.put(plugin, pluginStickers);
            }
            pluginStickers.add(stickerVm);
            if (stickerCollection.listener != null) {
                StickerManager manager = stickerCollection.manager;
                StringBuilder message = new StringBuilder("#onAdd layer:");
                message.append(manager.host.getOverlay());
                message.append(",StickerManager:");
                message.append(manager);
                message.append(",stickerVm:");
                message.append(stickerVm);
                FeatureToggle2.i("StickerManager", message.toString());
                BaseStickerComponent component = plugin.createSticker(manager.stickerContext);
                if (component != null) {
                    component.view = component.createView();
                    manager.host.getOverlay().addStickerView(component.view);
                    // The count passed already includes this sticker, since it was stored above.
                    manager.host.getOverlay().onStickerAdded(stickerVm, manager.layers.countAllStickers());
                    stickerVm.bindComponent(component);
                    View view = component.view;
                    StickerHost stickerHost = manager.host;
                    plugin.getName();
                    Objects.requireNonNull(stickerHost);
                    // Views without an id are given a generated one.
                    if (view.getId() == View.NO_ID) {
                        view.setId(ViewCompat.generateViewId());
                    }
                    // The listener is given the overlay's delete, content and sticker-container
                    // views, with rotation enabled by the true argument.
                    StickerTouchListener stickerTouchListener = new StickerTouchListener(manager, manager.host.getOverlay().getDeleteView(), manager.host.getOverlay().getContentView(), manager.host.getOverlay().getStickerContainer(), true, stickerVm);
                    manager.touchListeners.put(view, stickerTouchListener);
                    StickerPlugin registeredPlugin = manager.pluginRegistry.getPlugin(stickerVm.type);
                    manager.host.getOverlay().prepareStickerTouch();
                    stickerTouchListener.multiInstance = registeredPlugin.isMultiInstance();
                    stickerTouchListener.targetView = view;
                    // Only Buyer stickers get a 6× maximum scale; other types keep the listener's
                    // default.
                    if (stickerTouchListener.vm.type == StickerType.Buyer.code) {
                        stickerTouchListener.maxScale = 6.0f;
                    }
                    stickerTouchListener.defaultScale = registeredPlugin.getDefaultScale();
                    stickerTouchListener.deletable = registeredPlugin.isDeletable();
                    stickerTouchListener.editable = registeredPlugin.isEditable();
                    if (!registeredPlugin.isEditable()) {
                        manager.host.getOverlay().onStickerNotEditable();
                    }
                    stickerTouchListener.available = registeredPlugin.isAvailable();
                    // Inserting here also makes this view the last entry of the access-ordered
                    // map.
                    manager.orderedTouchListeners.put(view, stickerTouchListener);
                    stickerTouchListener.touchCallback = new StickerTouchCallback(manager, stickerVm);
                    stickerTouchListener.shapeChangeListener = new StickerShapeListener(manager, stickerVm, registeredPlugin);
                    view.setOnTouchListener(stickerTouchListener);
                    manager.touchedView = view;
                    // Kept hidden until StickerLayoutRunnable positions it 100 ms later, so it
                    // never appears at an unplaced spot.
                    view.setVisibility(View.INVISIBLE);
                    manager.handler.postDelayed(new StickerLayoutRunnable(manager, stickerVm, view), 100);
                    // Elevation is set right away, before layout, so the new view is already above
                    // its same-hierarchy peers when it becomes visible.
                    manager.setStickerElevation(stickerVm, view);
                }
            }
            return true;
        }
    }

    /**
     * True only when fewer than the plugin's maxCount stickers of this type exist and fewer than
     * 1000 exist in total. Example: maxCount 1 with one such sticker already present gives false,
     * whatever the total. Refusals are logged with all four numbers.
     */
    public boolean canAddSticker(int code) {
        int countStickersByType = this.layers.countStickersByType(code);
        int maxCount = getPlugin(code).getMaxCount();
        int countAllStickers = this.layers.countAllStickers();
        boolean canAdd = false;
        if (countStickersByType < maxCount) {
            Objects.requireNonNull(this.host);
            if (countAllStickers < 1000) {
                canAdd = true;
            }
        }
        if (!canAdd) {
            StringBuilder message = new StringBuilder("#canAddSticker stickerType:");
            message.append(StickerType.toString(code));
            message.append(" False ,currentStickerCount");
            message.append(countStickersByType);
            message.append(",currentStickerMaxCountLimit");
            message.append(maxCount);
            message.append(",allStickerCount");
            message.append(countAllStickers);
            message.append(",mAllStickerLimitMaxCount");
            Objects.requireNonNull(this.host);
            message.append(1000);
            FeatureToggle2.i("StickerManager", message.toString());
        }
        FeatureToggle2.log("StickerManager", " canAdd Sticker = " + canAdd);
        return canAdd;
    }

    public StickerPlugin<? extends StickerVm, ? extends BaseStickerCreateDto, ?> getPlugin(int code) {
        // Reads the registry's plugins table directly by type code; the constructor fills that
        // same table with the Image plugin.
        return this.pluginRegistry.plugins.get(code);
    }

    /**
     * Returns baseScale × 375 ÷ container width. Example: width 750 and baseScale = 1 gives 0.5.
     * Any exception returns baseScale unchanged, but a width of 0 gives Infinity instead of an
     * exception.
     */
    public float getFixScale2(float baseScale) {
        try {
            return (baseScale * 375.0f) / ((float) this.host.getOverlay().getStickerContainer().getMeasuredWidth());
        } catch (Exception e) {
            StringBuilder message = new StringBuilder("#getFixScale():");
            message.append(e.getMessage());
            FeatureToggle2.warn("StickerManager", message.toString());
            return baseScale;
        }
    }

    /**
     * Returns null when no sticker view has been set. Otherwise it returns touchedView's listener.
     * If that view has no entry, it falls back to the last entry of the access-ordered map, the
     * listener most recently inserted or read. With an empty map it still returns null.
     */
    public MultiTouchListener getCurrentTouchListener() {
        View view = this.touchedView;
        if (view == null) {
            return null;
        }
        MultiTouchListener multiTouchListener = this.orderedTouchListeners.get(view);
        if (multiTouchListener == null) {
            LinkedList listeners = new LinkedList<>(this.orderedTouchListeners.values());
            if (listeners.size() > 0) {
                multiTouchListener = (MultiTouchListener) listeners.getLast();
            }
        }
        return multiTouchListener;
    }

    /**
     * Copies transient state into the argument from the first stored sticker of the same type that
     * equals it, then removes it through the collection with a false flag. When no list exists for
     * the type, removal goes ahead without the copy.
     */
    public boolean removeSticker(StickerVm stickerVm) {
        List<StickerVm> stickersByType = this.layers.getStickersByType(stickerVm.type);
        if (stickersByType != null) {
            for (StickerVm stored : stickersByType) {
                if (stored.equals(stickerVm)) {
                    stickerVm.restoreTransient(stored);
                    break;
                }
            }
        }
        FeatureToggle2.i("StickerManager", "remove sticker");
        return this.layers.removeSticker(stickerVm, false);
    }

    public void showStickerEditor(FragmentManager fragmentManager) {
        // The cast holds because the constructor always builds stickerPicker as a
        // StickerPickerController.
        StickerPickerController controller = (StickerPickerController) this.stickerPicker;
        StickerHost stickerHost = controller.manager.host;
        StickerEditorDialogFragment fragment = new StickerEditorDialogFragment();
        Bundle bundle = new Bundle();
        bundle.putBoolean("list_mode", false);
        fragment.setArguments(bundle);
        // Registering this manager as the choose listener sends every pick back through
        // onStickerChoose.
        fragment.chooseListener = this;
        fragment.host = stickerHost;
        fragment.pickerController = controller;
        fragment.pickerConfig = controller.pickerConfig;
        // showNow commits the fragment synchronously, so the dialog exists when this method
        // returns.
        fragment.showNow(fragmentManager, "StickerEditorDialogFragment");
        FeatureToggle2.i("StickerEditorDialogFragment", "show");
    }

    @Override // com.dalveren.sz.mediasdk.sticker.framwork.stickerpicker.StickerEditorDialogFragment.StickerChooseListener
    public void onStickerChoose(StickerIcon stickerIcon, int width, int height, int position) {
        FeatureToggle2.i("StickerManager", "#onStickerChoose " + stickerIcon.stickerType);
        StickerType stickerType = stickerIcon.stickerType;
        int code = stickerType.code;
        String iconUrl = stickerIcon.stickIconUrl;
        String imageId = stickerIcon.imageId;
        if (stickerType == StickerType.Image) {
            // A false result means a limit was reached, which is reported with a short toast.
            if (!addStickerFromDto(new ImageStickerCreateDto(code, iconUrl, imageId, width, height))) {
                Toast.makeText(this.context, AppTools.getString(R.string.feeds_sticker_limit_tips), Toast.LENGTH_SHORT).show();
            }
            Objects.requireNonNull(this.host);
        } else if (stickerType == StickerType.Gif) {
            if (!addStickerFromDto(new ImageStickerCreateDto(code, iconUrl, imageId, width, height))) {
                Toast.makeText(this.context, AppTools.getString(R.string.feeds_sticker_limit_tips), Toast.LENGTH_SHORT).show();
            }
            Objects.requireNonNull(this.host);
        } else if (stickerType == StickerType.Comment) {
            ThreadHelper threadHelper = ThreadHelper.getInstance();
            StickerVisibilityRunnable stickerVisibilityRunnable = new StickerVisibilityRunnable(this, code);
            // Comment handling is posted to ThreadHelper's handler and runs later, after this
            // method has returned.
            threadHelper.handler.post(stickerVisibilityRunnable);
            Objects.requireNonNull(this.host);
        } else if (stickerType == StickerType.Voucher) {
            if (canAddSticker(code)) {
                Objects.requireNonNull(this.host);
            } else {
                StickerHost stickerHost = this.host;
                Serializable existingSticker = (Serializable) this.layers.getStickersByType(code).get(0);
                Objects.requireNonNull(stickerHost);
            }
            Objects.requireNonNull(this.host);
        } else if (stickerType == StickerType.Mention) {
            if (canAddSticker(code)) {
                Objects.requireNonNull(this.host);
            } else {
                Toast.makeText(this.context, AppTools.getString(R.string.feeds_sticker_limit_tips), Toast.LENGTH_SHORT).show();
            }
            Objects.requireNonNull(this.host);
        } else if (stickerType == StickerType.GifEntrance) {
            Objects.requireNonNull(this.host);
        }
        this.host.onActionStart(stickerIcon.imageId, position);
    }

    /**
     * The plugin is found by the DTO's type and its creator builds the StickerVm. The type is then
     * set from the plugin, so the StickerVm carries that plugin's code before addSticker, which
     * throws on 0.
     */
    public boolean addStickerFromDto(BaseStickerCreateDto baseStickerCreateDto) {
        StickerPlugin<? extends StickerVm, ? extends BaseStickerCreateDto, ?> plugin = this.pluginRegistry.getPlugin(baseStickerCreateDto.type);
        StickerVm stickerVm = (StickerVm) ((StickerCreator) plugin.getCreator()).create(this.stickerContext, baseStickerCreateDto);
        stickerVm.setType(plugin.getType());
        return addSticker(stickerVm);
    }

    // Places the sticker just above the highest sticker of the same hierarchy level
    public final void setStickerElevation(StickerVm stickerVm, View view) {
        // Does nothing for a type with no plugin. maxTranZ starts at 0 and becomes the highest
        // tranZ among stored stickers whose plugin has the same hierarchy value. Because
        // addSticker stores the sticker first, this includes the sticker itself.
        StickerPlugin plugin = this.pluginRegistry.getPlugin(stickerVm.type);
        if (plugin != null) {
            float hierarchy = plugin.getHierarchy();
            StickerCollection stickerCollection = this.layers;
            int type = stickerVm.type;
            StickerPlugin typePlugin = stickerCollection.manager.getPlugin(type);
            float maxTranZ = 0.0f;
            if (typePlugin != null) {
                for (Map.Entry<StickerPlugin<? extends StickerVm, ? extends BaseStickerCreateDto, ?>, List<StickerVm>> entry : stickerCollection.stickersByPlugin.entrySet()) {
                    if (typePlugin.getHierarchy() == entry.getKey().getHierarchy()) {
                        for (StickerVm peer : entry.getValue()) {
                            maxTranZ = Math.max(maxTranZ, peer.tranZ);
                        }
                    }
                }
            }
            // A peer's tranZ already contains the hierarchy, so only 0.1 is added above the highest.
            // Example: with hierarchy 2, the first sticker gets 2.1 and the next gets 2.1 + 0.1 =
            // 2.2.
            float tranZ = Math.max(hierarchy, maxTranZ) + 0.1f;
            stickerVm.setTranZ(tranZ);
            // translationZ exists only from API 21. On older versions only the StickerVm keeps the
            // value, which StickerZComparator still uses for ordering.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                view.setTranslationZ(tranZ);
            }
        }
    }

    /**
     * Order matters: host is taken from the outer manager before the picker is built, and
     * StickerContext is created before the collection. The collection gets an empty LayerListener;
     * without a listener, addSticker would store stickers but build no views.
     */
    public StickerManager(Context context, com.dalveren.sz.mediasdk.sticker.StickerManager stickerManager) {
        this.context = context;
        this.host = stickerManager.host;
        this.stickerPicker = new StickerPickerController(this.host, this);
        StickerPlugin imageStickerPlugin = new ImageStickerPlugin();
        // This is the only plugin registration made in the constructor.
        this.pluginRegistry.plugins.put(StickerType.Image.code, imageStickerPlugin);
        // Touches on the host container go to a MultiTouchDispatcher whose gesture handlers are
        // built on the outer StickerManager passed in, not on this class.
        this.host.getContainer().setOnTouchListener(new MultiTouchDispatcher(new StickerGestureHandler(new ScaleGestureHandler(stickerManager)), stickerManager));
        this.stickerContext = new StickerContext(this);
        this.layers = new StickerCollection(this);
        this.layers.listener = new StickerCollection.LayerListener() {};
    }
}
