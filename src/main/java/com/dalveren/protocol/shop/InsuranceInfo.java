/*
 * Holds an insurance entry as a Wire protobuf message: a product id, a quantity, a premium and a
 * repeated list of policy ids. Callers fill the mutable Builder through chained setters, then
 * build() hands it to the private constructor, which freezes the values into final fields. equals
 * and hashCode compare all four fields, with the hash computed on first use and cached.
 */
package com.dalveren.protocol.shop;

import com.squareup.wire.Message;
import com.squareup.wire.ProtoField;

import java.util.Collections;
import java.util.List;

public final class InsuranceInfo extends Message {

    private static final long serialVersionUID = 0L;

    public static final List<String> DEFAULT_POLICY_IDS = Collections.emptyList();

    @ProtoField(tag = 1, type = Message.Datatype.UINT64)
    public final Long insurance_product_id;

    @ProtoField(tag = 2, type = Message.Datatype.UINT32)
    public final Integer insurance_quantity;

    @ProtoField(tag = 3, type = Message.Datatype.INT64)
    public final Long insurance_premium;

    @ProtoField(tag = 4, label = Message.Label.REPEATED, type = Message.Datatype.STRING)
    public final List<String> policy_ids;

    private InsuranceInfo(InsuranceInfo.Builder builder) {
        this.insurance_product_id = builder.insurance_product_id;
        this.insurance_quantity = builder.insurance_quantity;
        this.insurance_premium = builder.insurance_premium;
        // The list is stored as an immutable copy, so later changes to the builder's list do not
        // reach the built message.
        this.policy_ids = Message.immutableCopyOf(builder.policy_ids);
        setBuilder(builder);
    }

    @Override
    public boolean equals(Object other) {
        if (other == this) return true;
        if (!(other instanceof InsuranceInfo)) return false;
        InsuranceInfo o = (InsuranceInfo) other;
        // Message's static equals helper compares field by field, so two messages are equal when
        // every field matches, including matching nulls.
        return equals(insurance_product_id, o.insurance_product_id)
                && equals(insurance_quantity, o.insurance_quantity)
                && equals(insurance_premium, o.insurance_premium)
                && equals(policy_ids, o.policy_ids);
    }

    @Override
    public int hashCode() {
        int result = hashCode;
        // Zero marks the cached hash as not yet computed; a message whose hash really is zero
        // recomputes it on every call.
        if (result == 0) {
            result = insurance_product_id != null ? insurance_product_id.hashCode() : 0;
            result = result * 37 + (insurance_quantity != null ? insurance_quantity.hashCode() : 0);
            result = result * 37 + (insurance_premium != null ? insurance_premium.hashCode() : 0);
            // An absent list contributes 1, not 0, so with every field null the result is
            // ((0*37+0)*37+0)*37+1 = 1.
            result = result * 37 + (policy_ids != null ? policy_ids.hashCode() : 1);
            hashCode = result;
        }
        return result;
    }

    public static final class Builder extends Message.Builder<InsuranceInfo> {

        public Long insurance_product_id;
        public Integer insurance_quantity;
        public Long insurance_premium;
        public List<String> policy_ids;

        public Builder() {
            super();
        }

        public Builder(InsuranceInfo message) {
            super(message);
            // A null message leaves every field unset, as with the no-argument constructor.
            if (message == null) return;
            this.insurance_product_id = message.insurance_product_id;
            this.insurance_quantity = message.insurance_quantity;
            this.insurance_premium = message.insurance_premium;
            this.policy_ids = copyOf(message.policy_ids);
        }

        public InsuranceInfo.Builder insurance_product_id(Long insurance_product_id) {
            this.insurance_product_id = insurance_product_id;
            return this;
        }

        public InsuranceInfo.Builder insurance_quantity(Integer insurance_quantity) {
            this.insurance_quantity = insurance_quantity;
            return this;
        }

        public InsuranceInfo.Builder insurance_premium(Long insurance_premium) {
            this.insurance_premium = insurance_premium;
            return this;
        }

        public InsuranceInfo.Builder policy_ids(List<String> policy_ids) {
            // checkForNulls rejects a list that contains null elements before it is stored.
            this.policy_ids = checkForNulls(policy_ids);
            return this;
        }

        @Override
        public InsuranceInfo build() {
            return new InsuranceInfo(this);
        }
    }
}
