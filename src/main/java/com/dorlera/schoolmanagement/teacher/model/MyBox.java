/*
 * Holds one notification entry: its text, date, type, notification ids, favourite id, module id
 * and day, all as strings. None of these fields has an initializer, so each getter returns null
 * until its setter has been called. Setters and getters only store and return references, with no
 * checks.
 */
package com.dorlera.schoolmanagement.teacher.model;

public class MyBox {
    /**
     * Ids such as NotificationId and ModuleId are strings, so they must be compared with equals
     * and are not ordered as numbers.
     */
    private String Notification, NotificationDate,
            NotificationType, NotificationId, NotificationDetailId,
            FavouriteId, ModuleId, Day;

    public String getDay() {
        return Day;
    }

    public String getFavouriteId() {
        return FavouriteId;
    }

    public String getModuleId() {
        return ModuleId;
    }

    public String getNotification() {
        return Notification;
    }

    public String getNotificationDate() {
        return NotificationDate;
    }

    public String getNotificationDetailId() {
        return NotificationDetailId;
    }

    public String getNotificationId() {
        return NotificationId;
    }

    public String getNotificationType() {
        return NotificationType;
    }

    public void setDay(String day) {
        Day = day;
    }

    public void setFavouriteId(String favouriteId) {
        FavouriteId = favouriteId;
    }

    public void setModuleId(String moduleId) {
        ModuleId = moduleId;
    }

    public void setNotification(String notification) {
        Notification = notification;
    }

    public void setNotificationDate(String notificationDate) {
        NotificationDate = notificationDate;
    }

    public void setNotificationDetailId(String notificationDetailId) {
        NotificationDetailId = notificationDetailId;
    }

    public void setNotificationId(String notificationId) {
        NotificationId = notificationId;
    }

    public void setNotificationType(String notificationType) {
        NotificationType = notificationType;
    }
}
