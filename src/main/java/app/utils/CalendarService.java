package app.utils;

/**
 * The calendar service the app gets from ServiceProvider; the holiday service implements it.
 */
public interface CalendarService {
}
