package unnamed;

/** The survey repository (RecordDao) with the re-read its callers name reload. */
public interface SurveyStore extends RecordDao {
    /** The survey's row read again from the database. */
    Survey reload(Survey survey);
}
