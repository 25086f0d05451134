package com.dravono.apps.android.chatapi.type;

import g.a.a.i.q_2;

import l.c0.d.g_2;

public enum CustomType implements q_2 {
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

    /* synthetic */ CustomType(g_2 defaultConstructorMarker) {
        this();
    }

    @Override
    public abstract String className();

    @Override
    public abstract String typeName();
}
