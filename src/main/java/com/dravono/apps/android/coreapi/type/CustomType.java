package com.dravono.apps.android.coreapi.type;

import com.apollographql.apollo.api.ScalarType;

import kotlin.jvm.internal.DefaultConstructorMarker;

/**
 * The custom scalars of the core API. Both are carried as strings: dates are requested with
 * format: ISO8601 and parsed by the callers.
 */
public enum CustomType implements ScalarType {
    /**
     * The null argument selects the marker constructor, which delegates to the no-argument one.
     */
    CORE_DATETIME(null) {
        @Override
        public String typeName() {
            // This must equal the scalar name in the schema, or values of this type are not
            // matched to it.
            return "Core_DateTime";
        }

        @Override
        public String className() {
            // The values are kept as plain strings, and callers parse the dates themselves.
            return "kotlin.String";
        }
    },
    ID(null) {
        @Override
        public String typeName() {
            return "ID";
        }

        @Override
        public String className() {
            // IDs are also carried as plain strings.
            return "kotlin.String";
        }
    };

    CustomType() {
    }

    /* synthetic */ CustomType(DefaultConstructorMarker defaultConstructorMarker) {
        this();
    }

    @Override
    public abstract String className();

    @Override
    public abstract String typeName();
}
