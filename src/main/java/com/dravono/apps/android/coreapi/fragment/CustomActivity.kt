/*
 * Turns a reader of type o_2 into model objects by wrapping each model's invoke factory in a small
 * stateless class. Classes implementing Function1 can be passed wherever a function from o_2 to a
 * model is expected, while classes implementing m_2 offer the same conversion through map. No
 * adapter holds state, so instances can be made freely and calls need no order. Several models
 * have both a Function1 and an m_2 adapter, so either calling style reaches the same factory.
 */
package com.dravono.apps.android.coreapi.fragment

import g.a.a.i.u.m_2
import g.a.a.i.u.o_2

class CustomActivity {
    /**
     * The reader is passed on unchanged, and any exception from AsCore_Event.invoke reaches the
     * caller because nothing here catches it.
     */
    class ResourceAsCoreEvent : Function1<o_2, AsCore_Event> {
        override fun invoke(reader: o_2): AsCore_Event {
            return AsCore_Event.invoke(reader)
        }
    }

    /**
     * This does the same as _EventFragmentsEventBasicInfo and EventFragmentsEventBasicInfo: all
     * three call EventBasicInfo.invoke despite their different prefixes.
     */
    class AsCore_EventFragmentsEventBasicInfo : Function1<o_2, EventBasicInfo> {
        override fun invoke(reader: o_2): EventBasicInfo {
            return EventBasicInfo.invoke(reader)
        }
    }

    /**
     * Builds only the Fragments part of AsCore_Event; AsCore_EventMapper below builds the whole
     * event.
     */
    class AsCore_EventFragmentsMapper : m_2 {
        override fun map(responseReader: o_2): AsCore_Event.Fragments {
            return AsCore_Event.Fragments.invoke(responseReader)
        }
    }

    class ResourceAsCoreActivityRedirectUrl : Function1<o_2, AsCore_ActivityRedirectUrl> {
        override fun invoke(reader: o_2): AsCore_ActivityRedirectUrl {
            return AsCore_ActivityRedirectUrl.invoke(reader)
        }
    }

    class AsCore_ActivityRedirectUrlMapper : m_2 {
        override fun map(responseReader: o_2): AsCore_ActivityRedirectUrl {
            return AsCore_ActivityRedirectUrl.invoke(responseReader)
        }
    }

    class ResourceAsCoreExhibitor : Function1<o_2, AsCore_Exhibitor> {
        override fun invoke(reader: o_2): AsCore_Exhibitor {
            return AsCore_Exhibitor.invoke(reader)
        }
    }

    class AsCore_ExhibitorMapper : m_2 {
        override fun map(responseReader: o_2): AsCore_Exhibitor {
            return AsCore_Exhibitor.invoke(responseReader)
        }
    }

    class _EventFragmentsEventBasicInfo : Function1<o_2, EventBasicInfo> {
        override fun invoke(reader: o_2): EventBasicInfo {
            return EventBasicInfo.invoke(reader)
        }
    }

    class _EventFragmentsMapper : m_2 {
        override fun map(responseReader: o_2): _Event.Fragments {
            return _Event.Fragments.invoke(responseReader)
        }
    }

    class ResourceAsCorePlanning : Function1<o_2, AsCore_Planning> {
        override fun invoke(reader: o_2): AsCore_Planning {
            return AsCore_Planning.invoke(reader)
        }
    }

    class AsCore_EventMapper : m_2 {
        override fun map(responseReader: o_2): AsCore_Event {
            return AsCore_Event.invoke(responseReader)
        }
    }

    /**
     * Despite the AsCore_Planning prefix, this returns a plain Event, not an AsCore_Planning.
     */
    class AsCore_PlanningEvent : Function1<o_2, Event> {
        override fun invoke(reader: o_2): Event {
            return Event.invoke(reader)
        }
    }

    class EventFragmentsMapper : m_2 {
        override fun map(responseReader: o_2): Event.Fragments {
            return Event.Fragments.invoke(responseReader)
        }
    }

    class _EventMapper : m_2 {
        override fun map(responseReader: o_2): _Event {
            return _Event.invoke(responseReader)
        }
    }

    /**
     * Returns the enclosing CustomActivity type, built from the same reader.
     */
    class CompanionMapper : m_2 {
        override fun map(responseReader: o_2): com.dravono.apps.android.coreapi.fragment.CustomActivity {
            return com.dravono.apps.android.coreapi.fragment.CustomActivity.invoke(responseReader)
        }
    }

    /**
     * Returns _Event, the same result as _EventMapper, although the name refers to
     * AsCore_Exhibitor.
     */
    class AsCore_ExhibitorEvent : Function1<o_2, _Event> {
        override fun invoke(reader: o_2): _Event {
            return _Event.invoke(reader)
        }
    }

    /**
     * ContentMapper below gives the same result through map; both call Content.invoke.
     */
    class CompanionContent : Function1<o_2, Content> {
        override fun invoke(reader: o_2): Content {
            return Content.invoke(reader)
        }
    }

    class EventMapper : m_2 {
        override fun map(responseReader: o_2): Event {
            return Event.invoke(responseReader)
        }
    }

    class EventFragmentsEventBasicInfo : Function1<o_2, EventBasicInfo> {
        override fun invoke(reader: o_2): EventBasicInfo {
            return EventBasicInfo.invoke(reader)
        }
    }

    class ContentMapper : m_2 {
        override fun map(responseReader: o_2): Content {
            return Content.invoke(responseReader)
        }
    }
    /**
     * Resource is the type nested in CustomActivity, and CompanionResource produces it the same
     * way.
     */
    class ResourceMapper : m_2 {
        override fun map(responseReader: o_2): CustomActivity.Resource {
            return CustomActivity.Resource.invoke(responseReader)
        }
    }

    class CompanionResource : Function1<o_2, CustomActivity.Resource> {
        override fun invoke(reader: o_2): CustomActivity.Resource {
            return CustomActivity.Resource.invoke(reader)
        }
    }

    /**
     * This is the map form of ResourceAsCorePlanning; both pass the reader to
     * AsCore_Planning.invoke.
     */
    class AsCore_PlanningMapper : m_2 {
        override fun map(responseReader: o_2): AsCore_Planning {
            return AsCore_Planning.invoke(responseReader)
        }
    }

}
