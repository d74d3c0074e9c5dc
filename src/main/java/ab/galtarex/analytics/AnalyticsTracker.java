package ab.galtarex.analytics;

import ab.galtarex.logging.Logger;

import ab.strings.StringUtils;

import com.google.android.gms.analytics.GoogleAnalytics;
import com.google.android.gms.analytics.HitBuilders;
import com.google.android.gms.analytics.Tracker;

import java.util.HashMap;

public abstract class AnalyticsTracker extends BaseApplication {
  /**
   * One tracker per type, created lazily. Only APP_TRACKER is ever created, so other types return
   * null.
   */
  private final HashMap<TrackerType, Tracker> mTrackers = new HashMap<>();

  /**
   Custom dimensions applied to every hit sent.
   */
  protected abstract CustomDimension[] getDimensions();

  /**
   Don't log or track anything when debug.
   */
  protected abstract boolean isDebug();

  /**
   <p>Optionally applies the app's defined dimensions to the tracking builder
   passed in.</p>
   @param dimensionable hit builder to apply the dimensions to
   */
  private void applyDimensions(Object dimensionable) {
    CustomDimension[] dimensionList = getDimensions();
    // Skipped when debug or when there are no dimensions; a null array is treated as empty.
    if (!isDebug() && dimensionList != null && dimensionList.length > 0) {
      //app has at least one
      for (CustomDimension dimension : dimensionList) {
        // The three branches test the screen view, event and exception builders; any other
        // builder is logged as unsupported.
        if (dimensionable instanceof HitBuilders.ScreenViewBuilder) {
          ((HitBuilders.ScreenViewBuilder) dimensionable).setCustomDimension(dimension.index, dimension.value);
        } else if (dimensionable instanceof HitBuilders.EventBuilder) {
          ((HitBuilders.EventBuilder) dimensionable).setCustomDimension(dimension.index, dimension.value);
        } else if (dimensionable instanceof HitBuilders.ExceptionBuilder) {
          ((HitBuilders.ExceptionBuilder) dimensionable).setCustomDimension(dimension.index, dimension.value);
        } else {
          getLogger().error(String.format("setDimensions(): called with unsupported type of builder=%s",
              dimensionable.toString()));
        }
      }
    }
  }

  protected abstract Logger getLogger();

  /**
   Returns the {@link Tracker} used to track this app.
   */
  public synchronized Tracker getTracker(TrackerType trackerId) {
    // Guarded both by the method's monitor and by the map itself. The tracking id is read only on
    // the first call for APP_TRACKER.
    synchronized (mTrackers) {
      if (!mTrackers.containsKey(trackerId)) {
        GoogleAnalytics analytics = GoogleAnalytics.getInstance(this);
        Tracker t = null;
        if (trackerId == TrackerType.APP_TRACKER) {
          String trackingId = getTrackingId();
          t = analytics.newTracker(trackingId);
          mTrackers.put(trackerId, t);
        }
      }
      return mTrackers.get(trackerId);
    }
  }

  /**
   Returns the tracking ID used for this app.
   */
  protected abstract String getTrackingId();

  /**
   Sends a screen view through the app tracker.
   @param screenName name of the screen to report
   */
  public void sendScreenView(String screenName) {
    if (!isDebug() && !StringUtils.isBlank(screenName)) {
      Tracker t = getTracker(TrackerType.APP_TRACKER);
      // Sets the screen name on the tracker, so it also applies to later hits from this tracker,
      // not only this one.
      t.setScreenName(screenName);
      HitBuilders.ScreenViewBuilder builder = new HitBuilders.ScreenViewBuilder();
      applyDimensions(builder);
      t.send(builder.build());
    } else {
      getLogger().debug(String.format("sendScreenView(): not sending isDebug=%s, screenName=%s",
          String.valueOf(isDebug()),
          screenName));
    }
  }

  /**
   <p>Uses {@link TrackerType#APP_TRACKER} to send value</p>
   @param value only applicable when label is not blank
   */
  public void sendEvent2(String category, String action, String label, Long value) {
    getLogger().debug(String.format("sendEvent(): isDebug()=%s category=%s, action=%s, label=%s, value=%s",
        String.valueOf(isDebug()),
        category, action, label, value == null ? "null" : String.valueOf(value)));
    // Sends when either the category or the action is non-blank.
    if (!isDebug() && (!StringUtils.isBlank(category) || !StringUtils.isBlank(action))) {
      HitBuilders.EventBuilder eventBuilder = new HitBuilders.EventBuilder();
      eventBuilder.setCategory(category);
      eventBuilder.setAction(action);
      // A value is attached only together with a non-blank label; a value with a blank label is
      // dropped.
      if (!StringUtils.isBlank(label)) {
        eventBuilder.setLabel(label);
        if (value != null) {
          eventBuilder.setValue(value);
        }
      }
      applyDimensions(eventBuilder);
      Tracker tracker = getTracker(TrackerType.APP_TRACKER);
      tracker.send(eventBuilder.build());
    } else {
      getLogger().debug("sendEvent(): not sending event");
    }
  }

  /**
   <p>Sends an exception report through the app tracker.</p>
   @param desc   description to report
   @param fatal whether the exception is reported as fatal
   @see HitBuilders.ExceptionBuilder
   */
  public void sendException(String desc, boolean fatal) {
    if (!isDebug() && !StringUtils.isBlank(desc)) {
      // Blank descriptions are never sent.
      HitBuilders.ExceptionBuilder ex = new HitBuilders.ExceptionBuilder()
          .setDescription(desc)
          .setFatal(fatal);
      applyDimensions(ex);
      this.getTracker(TrackerType.APP_TRACKER).send(ex.build());
    } else {
      getLogger().debug(String.format("sendException(): not sending, isDebug()=%s, desc=%s, fatal=%s",
          String.valueOf(isDebug()), desc, String.valueOf(fatal)));
    }
  }

}
