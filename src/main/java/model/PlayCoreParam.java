package model;

/**
 * The JSON a GooglePlayCore push without a type carries; nothing reads its fields.
 */
public class PlayCoreParam {
}
