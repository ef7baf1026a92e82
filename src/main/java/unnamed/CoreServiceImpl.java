package unnamed;

/** The CoreService the registry hands out (ClassSubstitutions). */
public class CoreServiceImpl implements CoreService {
}
