package com.course.schedule.card.entity;

/**
 * Posted on EventBus after a note is saved, so the note grid reloads.
 */
public class NoteRefreshEvent {
}
