package com.course.schedule.card.entity;

/**
 * Posted on EventBus after a plan is saved, so the plan list reloads.
 */
public class PlanRefreshEvent {
}
