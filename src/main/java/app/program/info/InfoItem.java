package app.program.info;

/**
 * One info row of a program (place, type, speakers).
 */
public interface InfoItem {
}
