/*
 * Wire protobuf message for an account lookup. It carries a request id, phone, email, country and
 * a check_has_pwd flag. Instances are built only through the nested Builder, whose build passes
 * the builder to the private constructor. equals compares all five fields, and hashCode caches its
 * result in the inherited field.
 */
package com.dalveren.protocol.action;

import com.squareup.wire.Message;
import com.squareup.wire.ProtoField;

public final class AccountExist extends Message {

    private static final long     serialVersionUID = 0L;

    /** request id */
    @ProtoField(tag = 1, type = Message.Datatype.STRING)
    public final String           requestid;

    /** phone number */
    @ProtoField(tag = 2, type = Message.Datatype.STRING)
    public final String           phone;

    /** email */
    @ProtoField(tag = 3, type = Message.Datatype.STRING)
    public final String           email;

    /**
     * Tags 1 to 5 fix where each field sits on the wire, so changing or reusing a tag breaks the
     * decoding of messages encoded with the old tags.
     */
    @ProtoField(tag = 4, type = Message.Datatype.STRING)
    public final String           country;

    /**
     * The flag is a boxed Boolean, so an unset flag stays null instead of turning into false.
     */
    @ProtoField(tag = 5, type = Message.Datatype.BOOL)
    public final Boolean          check_has_pwd;

    /**
     * Every builder field is copied into a final field before setBuilder hands the builder to the
     * Message base.
     */
    private AccountExist(Builder builder) {
        super();
        this.requestid = builder.requestid;
        this.phone = builder.phone;
        this.email = builder.email;
        this.country = builder.country;
        this.check_has_pwd = builder.check_has_pwd;
        setBuilder(builder);
    }

    @Override
    public boolean equals(Object obj) {
        // The same instance returns true at once, and any other type, including null, fails the
        // instanceof test.
        if (obj == this) return true;
        if (!(obj instanceof AccountExist)) return false;
        AccountExist o = (AccountExist) obj;
        // Uses Message's two-argument equals helper, which also matches two null fields, so two
        // messages with the same fields unset compare equal.
        return (equals(requestid, o.requestid)) && (equals(phone, o.phone)) && (equals(email, o.email))
                && (equals(country, o.country)) && (equals(check_has_pwd, o.check_has_pwd));
    }

    @Override
    public int hashCode() {
        // hashCode is inherited from Message, and 0 there means not yet computed. A message whose
        // five fields are all null hashes to 0, so its hash is computed again on every call.
        int result = hashCode;
        if (result == 0) {
            result = (requestid != null ? requestid.hashCode() : 0);
            // Each step multiplies by 37 and adds the next field's hash, or 0 for null. With only
            // requestid set, to a string whose hash is 5, the result is 5 × 37^4 = 9,370,805, and
            // larger values wrap silently in int arithmetic.
            result = result * 37 + (phone != null ? phone.hashCode() : 0);
            result = result * 37 + (email != null ? email.hashCode() : 0);
            result = result * 37 + (country != null ? country.hashCode() : 0);
            result = result * 37 + (check_has_pwd != null ? check_has_pwd.hashCode() : 0);
            hashCode = result;
        }
        return result;
    }
    
    /**
     * Mutable builder with public fields whose setters return this for chaining. build runs no
     * checks, so any field may be left null.
     */
    public static final class Builder extends Message.Builder<AccountExist> {
        
        public String  requestid;
        
        public String  phone;
        
        public String  email;
        
        public String  country;
        
        public Boolean  check_has_pwd;
        
        public Builder() {
            super();
        }
        
        /**
         * Copies a message's fields so they can be edited. With a null message the copy is skipped
         * and the builder starts empty.
         */
        public Builder(AccountExist message) {
            super(message);
            if (message == null) return;
            this.requestid  =  message.requestid;
            this.phone  =  message.phone;
            this.email  =  message.email;
            this.country  =  message.country;
            this.check_has_pwd  =  message.check_has_pwd;
        }
        
        /** request id */
        public Builder requestid(String requestid) {
            this.requestid  =  requestid;
            return this;
        }

        /** phone number */
        public Builder phone(String phone) {
            this.phone  =  phone;
            return this;
        }

        /** email */
        public Builder email(String email) {
            this.email  =  email;
            return this;
        }

        public Builder country(String country) {
            this.country  =  country;
            return this;
        }

        public Builder check_has_pwd(Boolean check_has_pwd) {
            this.check_has_pwd  =  check_has_pwd;
            return this;
        }

        @Override
        public AccountExist build() {
            return new AccountExist(this);
        }
    }
    
}
