package br.gov.pi.tce.sagres.gui.dados;

import br.gov.pi.tce.sagres.annotation.EntityFieldSource;
import br.gov.pi.tce.sagres.annotation.FieldDescription;
import br.gov.pi.tce.sagres.annotation.FieldTypeSpec;
import br.gov.pi.tce.sagres.annotation.LinkedEntity;
import br.gov.pi.tce.sagres.entity.UnidadeOrcamentaria;
import br.gov.pi.tce.sagres.entity.UtilizacaoVeiculo;
import br.gov.pi.tce.sagres.entity.Veiculo;
import br.gov.pi.tce.sagres.gui.MainWindow;
import br.gov.pi.tce.sagres.service.CadastroService;

import java.lang.reflect.Field;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import javax.persistence.EntityManager;
import javax.persistence.PersistenceException;
import javax.persistence.Query;
import javax.swing.JComboBox;
import javax.swing.JDialog;
import javax.swing.JFileChooser;
import javax.swing.JLabel;

import org.jdesktop.beansbinding.BeanProperty;

/**
 * Leitura dos arquivos intermediários: cada linha é um registro de largura fixa do tipo escolhido,
 * com cada campo anotado nas suas colunas; a competência é a da Unidade Gestora do login. Linhas
 * de registros já cadastrados ou inválidos são recusadas, com o motivo.
 */
public class ImportacaoDados extends PainelDados {

    /** Os tipos de registro dos arquivos: as entidades mapeadas que têm campos anotados. */
    static final Map<String, Class<?>> TIPOS = new LinkedHashMap<String, Class<?>>();

    static {
        // LinkedHashMap keeps insertion order, which is the order of the combo and of the exported
        // files.
        TIPOS.put("Unidade Orçamentária", UnidadeOrcamentaria.class);
        TIPOS.put("Veículo", Veiculo.class);
        TIPOS.put("Utilização de Veículo", UtilizacaoVeiculo.class);
    }

    /**
     * Points at the open panel and is cleared when its dialog closes.
     */
    public static ImportacaoDados instance = null;

    private final JComboBox<String> tipoCombo = new JComboBox<String>(TIPOS.keySet().toArray(new String[0]));

    public ImportacaoDados(JDialog dialog) {
        super(dialog, "Importar");
        controles.add(new JLabel("Registros de:"));
        controles.add(tipoCombo);
        escolherCaminho("Arquivo:", JFileChooser.FILES_ONLY);
        instance = this;
        aoFechar(() -> instance = null);
    }

    @Override
    protected void executar() throws Exception {
        Class<?> tipo = TIPOS.get((String) tipoCombo.getSelectedItem());
        List<String> linhas = Files.readAllLines(Paths.get(caminho.getText()), StandardCharsets.UTF_8);
        StringBuilder recusadas = new StringBuilder();
        int aceitas = 0;
        int numero = 0;
        EntityManager em = MainWindow.entityManagerFactory.createEntityManager();
        try {
            for (String linha : linhas) {
                // Counted before blank lines are skipped, so the reported number matches the line
                // in the file.
                numero++;
                if (linha.isBlank()) {
                    continue;
                }
                // Each type needs a no-argument constructor.
                Object registro = tipo.getDeclaredConstructor().newInstance();
                String motivo;
                try {
                    ler(linha, registro, em);
                    motivo = CadastroService.mensagensDeValidacao(registro);
                    if (motivo == null && existe(registro, em)) {
                        motivo = "Registro já cadastrado.";
                    }
                    // Each accepted line is committed on its own, so a later failure does not undo
                    // earlier ones.
                    if (motivo == null) {
                        em.getTransaction().begin();
                        em.persist(registro);
                        em.getTransaction().commit();
                        aceitas++;
                    }
                } catch (IllegalArgumentException | PersistenceException ex) {
                    // A failed commit may leave the transaction open; rolling it back lets the
                    // next line begin a new one.
                    if (em.getTransaction().isActive()) {
                        em.getTransaction().rollback();
                    }
                    motivo = ex.getMessage();
                }
                if (motivo != null) {
                    // The record may be only partly filled here, so the identifier also receives
                    // the raw line.
                    String id = (String) tipo.getMethod("montaIdentificadorRegistro", String.class).invoke(registro, linha);
                    recusadas.append("Linha ").append(numero).append(" -").append(id).append(": ")
                            .append(motivo.replace("\n", "; ")).append('\n');
                }
            }
        } finally {
            em.close();
        }
        resultado.setText(aceitas + " registro(s) importado(s).\n" + recusadas);
    }

    // O registro já existe quando a consulta naoDeveExistir da entidade conta algum.
    private static boolean existe(Object registro, EntityManager em) throws ReflectiveOperationException {
        Query consulta = (Query) registro.getClass().getMethod("getNamedQuery", Object.class, EntityManager.class)
                .invoke(registro, registro, em);
        // The named query must return a single count.
        return ((Number) consulta.getSingleResult()).longValue() > 0;
    }

    /**
     * Preenche o registro com os campos da linha: FieldDescription dá um valor; EntityFieldSource
     * dá um valor e o registro relacionado, que vai para o campo LinkedEntity do seu tipo;
     * FieldTypeSpec dá o registro da tabela interna com esse número. A competência vem da
     * Unidade Gestora do login.
     */
    static void ler(String linha, Object registro, EntityManager em) throws IllegalAccessException {
        // Only fields declared in the entity's own class are read, not inherited ones.
        for (Field campo : registro.getClass().getDeclaredFields()) {
            campo.setAccessible(true);
            FieldDescription descricao = campo.getAnnotation(FieldDescription.class);
            EntityFieldSource origem = campo.getAnnotation(EntityFieldSource.class);
            FieldTypeSpec tabela = campo.getAnnotation(FieldTypeSpec.class);
            if (descricao != null) {
                campo.set(registro, converter(linha, descricao.start(), descricao.end(), campo.getType(), descricao.label()));
            } else if (origem != null) {
                String valor = (String) converter(linha, origem.start(), origem.end(), String.class, origem.label());
                campo.set(registro, valor);
                Object relacionado = buscar(em, origem.entityClass(), origem.label(), valor);
                for (Field ligado : registro.getClass().getDeclaredFields()) {
                    // Every LinkedEntity field of the source's entity type gets the related
                    // record, which is null when none was found.
                    if (ligado.isAnnotationPresent(LinkedEntity.class) && ligado.getType() == origem.entityClass()) {
                        ligado.setAccessible(true);
                        ligado.set(registro, relacionado);
                    }
                }
            } else if (tabela != null) {
                Object numero = converter(linha, tabela.start(), tabela.end(), tabela.valueType(), campo.getName());
                campo.set(registro, buscar(em, tabela.entityClass(), "numero", numero));
            }
        }
        // Set after the fields, so the competência always comes from the login, never from the
        // line.
        BeanProperty.create("mesReferencia").setValue(registro, MainWindow.unidadeGestora.getMesReferencia());
        BeanProperty.create("anoReferencia").setValue(registro, MainWindow.unidadeGestora.getAnoReferencia());
    }

    // As colunas start a end (de 1, inclusivas), sem os brancos, no tipo do campo; em branco é null.
    private static Object converter(String linha, int inicio, int fim, Class<?> tipo, String rotulo) {
        // Example: "AB 123  " with columns 3 to 6 gives "123". A line shorter than the start
        // column gives null, and one ending inside the range gives what is there.
        String valor = linha.length() < inicio ? "" : linha.substring(inicio - 1, Math.min(fim, linha.length())).trim();
        try {
            if (valor.isEmpty()) {
                return null;
            } else if (tipo == Short.class) {
                return Short.valueOf(valor);
            } else if (tipo == Integer.class) {
                return Integer.valueOf(valor);
            } else if (tipo == Long.class) {
                return Long.valueOf(valor);
            }
            return valor;
        } catch (NumberFormatException ex) {
            throw new IllegalArgumentException("O campo " + rotulo + " (colunas " + inicio + " a " + fim
                    + ") não é um número: " + valor, ex);
        }
    }

    // O primeiro registro da entidade cuja propriedade (um caminho, como agentePolitico.cpf) tem o valor;
    // do que é informado a cada competência, como o veículo, o da competência do login.
    private static Object buscar(EntityManager em, Class<?> entidade, String propriedade, Object valor) {
        // A blank column gives no related record and runs no query.
        if (valor == null) {
            return null;
        }
        List<?> achados = em.createQuery("select e from " + entidade.getSimpleName() + " e where e." + propriedade + " = :valor")
                .setParameter("valor", valor).getResultList();
        BeanProperty<Object, Short> mes = BeanProperty.create("mesReferencia");
        BeanProperty<Object, Short> ano = BeanProperty.create("anoReferencia");
        // Only results with a readable mesReferencia are matched to the login's competência;
        // otherwise the first result is used, or null when there is none.
        for (Object achado : achados) {
            if (mes.isReadable(achado) && MainWindow.unidadeGestora.getMesReferencia().equals(mes.getValue(achado))
                    && MainWindow.unidadeGestora.getAnoReferencia().equals(ano.getValue(achado))) {
                return achado;
            }
        }
        return achados.isEmpty() ? null : achados.get(0);
    }
}
