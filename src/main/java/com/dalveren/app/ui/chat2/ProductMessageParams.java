/*
 * Plain holder for how a product message is shown, plus ids and texts passed as tracking data into
 * the buy dialog and the offer sheet.
 */
package com.dalveren.app.ui.chat2;

public class ProductMessageParams {

    public enum Style {
        PRODUCT_BANNER,
        PRODUCT_CARD
    }

    public Style style;
    public ItemOfferEvent itemOfferEvent;
    /**
     * Boxed so they can be null when absent.
     */
    public Long primaryId;
    public Long secondaryId;
    public String primaryText;
    public String secondaryText;

    public ProductMessageParams(Style style, ItemOfferEvent itemOfferEvent, Long primaryId, Long secondaryId, String primaryText, String secondaryText) {
        this.style = style;
        this.itemOfferEvent = itemOfferEvent;
        this.primaryId = primaryId;
        this.secondaryId = secondaryId;
        this.primaryText = primaryText;
        this.secondaryText = secondaryText;
    }
}
