/*
 * Stand-in for Cloud Firestore's document snapshot (the cloud store can't be had here): a copy of
 * a document's fields as read from the in-memory store. As with Firestore, any stored number reads
 * back through getLong and getDouble.
 */
package com.google.firebase.firestore;

import java.util.Date;
import java.util.Map;

public class DocumentSnapshot {

    private final DocumentReference reference;
    private final Map<String, Object> fields;

    DocumentSnapshot(DocumentReference reference, Map<String, Object> fields) {
        this.reference = reference;
        this.fields = fields;
    }

    public DocumentReference getReference() {
        return reference;
    }

    public String getString(String field) {
        return (String) fields.get(field);
    }

    public Boolean getBoolean(String field) {
        return (Boolean) fields.get(field);
    }

    public Long getLong(String field) {
        Number value = (Number) fields.get(field);
        return value == null ? null : value.longValue();
    }

    public Double getDouble(String field) {
        Number value = (Number) fields.get(field);
        return value == null ? null : value.doubleValue();
    }

    public Date getDate(String field) {
        return (Date) fields.get(field);
    }
}
