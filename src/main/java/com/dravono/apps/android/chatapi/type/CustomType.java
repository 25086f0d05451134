/*
 * Lists custom GraphQL scalars as Apollo ScalarType constants, each pairing a schema type name
 * from typeName with a fully qualified class name from className. DATETIME maps to a ZonedDateTime
 * class; ID, JWTTOKEN, OBJECTID and UUID all map to kotlin.String.
 */
package com.dravono.apps.android.chatapi.type;

import com.apollographql.apollo.api.ScalarType;

import kotlin.jvm.internal.DefaultConstructorMarker;

public enum CustomType implements ScalarType {
    /**
     * The null argument selects the marker constructor, which delegates to the no-argument one.
     */
    DATETIME(null) {
        @Override
        public String typeName() {
            return "DateTime";
        }

        @Override
        public String className() {
            return "org.threeten.bp.ZonedDateTime";
        }
    },
    ID(null) {
        @Override
        public String typeName() {
            return "ID";
        }

        @Override
        public String className() {
            return "kotlin.String";
        }
    },
    JWTTOKEN(null) {
        @Override
        public String typeName() {
            return "JWTToken";
        }

        @Override
        public String className() {
            return "kotlin.String";
        }
    },
    OBJECTID(null) {
        @Override
        public String typeName() {
            return "ObjectID";
        }

        @Override
        public String className() {
            return "kotlin.String";
        }
    },
    UUID(null) {
        @Override
        public String typeName() {
            return "UUID";
        }

        @Override
        public String className() {
            return "kotlin.String";
        }
    };

    CustomType() {
    }

    /* synthetic */ CustomType(DefaultConstructorMarker defaultConstructorMarker) {
        this();
    }

    /**
     * Abstract, so each constant must supply its own pair of strings.
     */
    @Override
    public abstract String className();

    @Override
    public abstract String typeName();
}
