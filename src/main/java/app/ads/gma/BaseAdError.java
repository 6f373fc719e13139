/*
 * Holds an ad error's category enum, optional description and extra arguments. The code is always
 * -1, and the domain is null unless a subclass overrides it, as GmaError does.
 */
package app.ads.gma;

public class BaseAdError implements AdErrorInfo {

    private Enum _errorCategory;
    public String _description;
    public Object[] _errorArguments;

    public int getCode() {
        return -1;
    }

    public BaseAdError(Enum<?> errorCategory, String description, Object... errorArguments) {
        _errorCategory = errorCategory;
        _description = description;
        _errorArguments = errorArguments;
    }

    public Enum<?> getErrorCategory() {
        return _errorCategory;
    }

    public String getDomain() {
        return null;
    }

    public String getDescription() {
        return _description;
    }

    /**
     * Returns the varargs array held since construction; callers see the array itself, not a copy.
     */
    public Object[] getErrorArguments() {
        return _errorArguments;
    }
}
